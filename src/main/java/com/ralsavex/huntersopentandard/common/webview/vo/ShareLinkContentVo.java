/*
 * Holds one share text string. The field carries its own @Keep, so its name survives shrinking and
 * still matches the JSON key.
 */
package com.ralsavex.huntersopentandard.common.webview.vo;

import androidx.annotation.Keep;

@Keep
public class ShareLinkContentVo {

    @Keep
    private String shareWording;

    public String getShareWording() {
        return shareWording;
    }

    public void setShareWording(String shareWording) {
        this.shareWording = shareWording;
    }
}
