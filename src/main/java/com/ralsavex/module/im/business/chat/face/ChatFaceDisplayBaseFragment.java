/*
 * Base for the face-panel fragments: stores the face group to show, the listener that receives
 * selections and an optional ViewPager, all set by setters before the subclass uses them.
 */
package com.ralsavex.module.im.business.chat.face;

import androidx.viewpager.widget.ViewPager;

import com.ralsavex.base.page.BaseFragment;

import app.base.module.im.logic.chat.face.FaceDisplayContract;

/**
 * 表情的Fragment
 */
public class ChatFaceDisplayBaseFragment extends BaseFragment {

    protected FaceDisplayContract.FaceGroupData faceGroup;
    /**
     * Subclasses read this at click time and skip the action when it is null.
     */
    protected FaceDisplayContract.FaceSelectListener selectListener;
    protected ViewPager viewPager;

    public void setDisplayContract(FaceDisplayContract displayContract) {

    }

    public void setFaceGroupData(FaceDisplayContract.FaceGroupData faceGroup) {
        this.faceGroup = faceGroup;
    }

    public void setSelectListener(FaceDisplayContract.FaceSelectListener selectListener) {
        this.selectListener = selectListener;
    }

    public void setViewPager(ViewPager viewPager) {
        this.viewPager = viewPager;
    }
}
