package com.ralsavex.huntersopentandard.common.media.selectpicture.contract;

import com.ralsavex.huntersopentandard.common.media.selectpicture.model.PictureSelectModel;

/**
 * A part of the select-pictures page that works on the page's picture model. The page hands every
 * such fragment the one shared model once it is built.
 */
public interface PictureSelectListener {

    void updateSelectData(PictureSelectModel model);
}
