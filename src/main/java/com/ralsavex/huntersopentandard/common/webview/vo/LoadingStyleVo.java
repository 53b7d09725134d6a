package com.ralsavex.huntersopentandard.common.webview.vo;

import androidx.annotation.ColorInt;
import androidx.annotation.Keep;

import app.ui.loadingdialog.LoadingDialogData;

/**
 * Look of the web page's loading cover, set from the page's dialog parameters: a full background
 * image, or else a small (gif) image with a text, each in its colour.
 */
@Keep
public class LoadingStyleVo extends LoadingDialogData {

    public void setBgColor(@ColorInt int bgColor) {
        this.backgroundColor = bgColor;
    }

    public void setBgText(String bgText) {
        this.text = bgText;
    }

    public void setTextColor(@ColorInt int textColor) {
        this.textColor = textColor;
    }

    public void setBgImageFull(String bgImageFull) {
        this.imageUrl = bgImageFull;
    }

    public void setBgImage(String bgImage) {
        this.gifUrl = bgImage;
    }
}
