package com.ralsavex.uilib.dialog.module;

import androidx.annotation.Keep;

/**
 * Data of the image-title-button dialogs, as the server sends it: the image height (0 keeps the
 * default) and whether the dialog drops its white background.
 */
@Keep
public class ImageDialogVo {

    private int imageHeight;
    private boolean noBackground;

    public int getImageHeight() {
        return imageHeight;
    }

    public boolean isNoBackground() {
        return noBackground;
    }
}
