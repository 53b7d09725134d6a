/*
 * Generic host activity that places one fragment of type T, made by a subclass, in the content
 * area. It forwards activity results and back presses to that fragment. Subclasses supply
 * createFragment and getFragmentTag, and onCreate looks up the tag first so a recreated activity
 * reuses the restored fragment. Enter and exit animations are forced to none, and slide-back is
 * disabled for every page hosted this way.
 */
package com.ralsavex.huntersopentandard.common.webview.activity;

import android.content.Intent;
import android.os.Bundle;

import com.ralsavex.base.page.BaseFragment;
import com.ralsavex.huntersopentandard.common.activity.BaseTarget28ScreenOrientationActivity;

/**
 * description: 简单H5容器
 */
@Deprecated
public abstract class SimpleWebContainerActivity<T extends BaseFragment> extends BaseTarget28ScreenOrientationActivity {

    private T fragment;

    @Override
    public void overridePendingTransition(final int enterAnim, final int exitAnim) {
        super.overridePendingTransition(0, 0);
    }

    /**
     * 是否可以滑动返回activity
     */
    @Override
    protected boolean canSlideBack() {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The cast is unchecked, so whatever fragment sits under getFragmentTag must be a T; each
        // subclass needs a tag unique to its fragment type.
        fragment = (T) getSupportFragmentManager().findFragmentByTag(getFragmentTag());
        if (fragment == null) {
            fragment = createFragment();
            getSupportFragmentManager()
                    .beginTransaction()
                    .replace(android.R.id.content, fragment, getFragmentTag())
                    .commitAllowingStateLoss();
        }
    }

    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        fragment.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        if (fragment != null) {
            // 自定义物理back键，亦即自定义返回事件,主动调用fragment进行优先处理
            fragment.onBackPressedDispatch();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * 子类实现该方法，完成自己fragment 内容的创建
     */
    protected abstract T createFragment();

    protected abstract String getFragmentTag();
}
