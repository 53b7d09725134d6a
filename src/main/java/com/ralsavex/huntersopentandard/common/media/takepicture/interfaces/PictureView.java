package com.ralsavex.huntersopentandard.common.media.takepicture.interfaces;

import androidx.fragment.app.FragmentActivity;

import com.ralsavex.uilib.vo.ImageViewVo;

import java.util.List;

/**
 * 拍照页：TakePicturePresenter 所驱动的界面
 */
public interface PictureView {

    /**
     * 0 while the live camera shows, 1 while a taken picture is previewed.
     */
    int getState();

    void setAspectRatio(String ratioText);

    void updateConfirmButton();

    void updateCaptureTip(int count);

    void onPicturesChanged(List<ImageViewVo> viewVos, boolean newItemFlag);

    void onPictureMoved(int fromPosition, int toPosition);

    void onPictureSelected(ImageViewVo viewVo, int position);

    /**
     * The shutter action: in preview it goes back to the live camera, otherwise it captures.
     */
    void onShutterClicked();

    boolean onBackPressedDispatch();

    FragmentActivity getActivity();
}
