/*
 * Holds display data for one label: background, frame and text colors, an image address and the
 * label text, all as unparsed strings. It declares no serialVersionUID, so the serialization
 * version is computed from the class shape and changes whenever the fields change.
 */
package com.ralsavex.huntersopentandard.common.webview.vo;

import androidx.annotation.Keep;

import java.io.Serializable;

@Keep
public class ServiceLablesVo implements Serializable {

    private String bgColor;

    private String frameColor;

    private String picUrl;

    private String textColor;

    private String wording;

    public String getBgColor() {
        return bgColor;
    }

    public String getFrameColor() {
        return frameColor;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public String getTextColor() {
        return textColor;
    }

    public String getWording() {
        return wording;
    }

    public void setBgColor(String bgColor) {
        this.bgColor = bgColor;
    }

    public void setFrameColor(String frameColor) {
        this.frameColor = frameColor;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public void setTextColor(String textColor) {
        this.textColor = textColor;
    }

    public void setWording(String wording) {
        this.wording = wording;
    }
}
