/*
 * Text and state for one official-account popup. It holds a type, a push status and an account
 * status, and a general title, subtitle, content, button text and button event. Separate push_ and
 * oa_ sets each hold a title, content and button text, and a show id is also kept. All fields are
 * strings, and only the type and the two statuses can be changed after reading, through setters.
 */
package com.ralsavex.module.im.vo;

import androidx.annotation.Keep;

@Keep
public class WxOfficialAccountPopupVo {
    private String popType;
    /**
     * pushStatus and oaStatus are plain strings, and no set of allowed values is checked here.
     */
    private String pushStatus;
    private String oaStatus;
    private String content;
    private String title;
    private String subtitle;
    private String openBtnTxt;
    private String openBtnEvent;
    private String push_title;
    private String push_content;
    private String push_openBtnTxt;
    private String oa_title;
    private String oa_content;
    private String oa_openBtnTxt;
    private String showId;

    public String getContent() {
        return content;
    }

    public String getOaStatus() {
        return oaStatus;
    }

    public String getOa_content() {
        return oa_content;
    }

    public String getOa_openBtnTxt() {
        return oa_openBtnTxt;
    }

    public String getOa_title() {
        return oa_title;
    }

    public String getOpenBtnEvent() {
        return openBtnEvent;
    }

    public String getOpenBtnTxt() {
        return openBtnTxt;
    }

    public String getPopType() {
        return popType;
    }

    public String getPushStatus() {
        return pushStatus;
    }

    public String getPush_content() {
        return push_content;
    }

    public String getPush_openBtnTxt() {
        return push_openBtnTxt;
    }

    public String getPush_title() {
        return push_title;
    }

    public String getShowId() {
        return showId;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public String getTitle() {
        return title;
    }

    /**
     * Only these three fields have setters, so callers can update the status and type in place
     * after the popup has been read.
     */
    public void setOaStatus(String oaStatus) {
        this.oaStatus = oaStatus;
    }

    public void setPopType(String popType) {
        this.popType = popType;
    }

    public void setPushStatus(String pushStatus) {
        this.pushStatus = pushStatus;
    }
}
