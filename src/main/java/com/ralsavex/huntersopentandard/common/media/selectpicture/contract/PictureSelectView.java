package com.ralsavex.huntersopentandard.common.media.selectpicture.contract;

import androidx.annotation.Nullable;

import com.ralsavex.uilib.vo.ImageViewVo;

import java.util.List;

/**
 * A list of pictures driven by a PictureSelectPresenter: the album grid, or the strip of chosen
 * pictures.
 */
public interface PictureSelectView {

    /**
     * Shows the pictures; taps on them go to the listener. False when the view is not built yet.
     */
    boolean showPictures(@Nullable List<ImageViewVo> pictures, PictureSelectionListener listener);

    void setTipText(@Nullable String tip);

    /**
     * Opens the editor on a chosen picture; position is its index among the chosen ones.
     */
    void editPicture(ImageViewVo vo, int position);

    void scrollToPosition(int position);
}
