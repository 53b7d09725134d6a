package com.ralsavex.huntersopentandard.common.media.selectpicture.contract;

import com.ralsavex.uilib.vo.ImageViewVo;

/**
 * What a tap on a picture list asks for.
 */
public interface PictureSelectionListener {

    void takePhoto(String fromSource);

    /**
     * True when the picture was chosen, false when it was refused (the limit is reached).
     */
    boolean selectPicture(ImageViewVo vo);

    /**
     * True when the picture is no longer chosen.
     */
    boolean unselectPicture(ImageViewVo vo);

    void previewPicture(ImageViewVo vo, String fromSource);
}
