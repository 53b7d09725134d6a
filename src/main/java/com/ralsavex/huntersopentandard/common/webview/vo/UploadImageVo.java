package com.ralsavex.huntersopentandard.common.webview.vo;

import androidx.annotation.Keep;

/**
 * One uploaded picture as it is handed back to the page ("imageList" items).
 */
@Keep
public class UploadImageVo {

    private String imageUrl;

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }
}
