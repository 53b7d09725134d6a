/*
 * Groups popup settings for three placements: in chat, in the message list and after a successful
 * publish. Each placement has an Ios variant and a B variant. Two URL strings are also held. Every
 * field is read-only through its getter.
 */
package com.ralsavex.module.im.vo;

import androidx.annotation.Keep;

/**
 * Description：netPop的wxOfficialAccountPopup
 */
@Keep
public class StaticWxPopupVo {
    /**
     * Each placement pair shares the WxOfficialAccountPopupVo shape. Nothing in this class chooses
     * between the two variants.
     */
    private WxOfficialAccountPopupVo inChatIos;

    private WxOfficialAccountPopupVo inChatB;

    private WxOfficialAccountPopupVo inMsgListIos;

    private WxOfficialAccountPopupVo inMsgListB;

    private WxOfficialAccountPopupVo afterPublishSuccessIos;

    private WxOfficialAccountPopupVo afterPublishSuccessB;

    private String androidPushGuideUrl;

    private String mUrl;

    public WxOfficialAccountPopupVo getAfterPublishSuccessB() {
        return afterPublishSuccessB;
    }

    public WxOfficialAccountPopupVo getAfterPublishSuccessIos() {
        return afterPublishSuccessIos;
    }

    public String getAndroidPushGuideUrl() {
        return androidPushGuideUrl;
    }

    public WxOfficialAccountPopupVo getInChatB() {
        return inChatB;
    }

    public WxOfficialAccountPopupVo getInChatIos() {
        return inChatIos;
    }

    public WxOfficialAccountPopupVo getInMsgListB() {
        return inMsgListB;
    }

    public WxOfficialAccountPopupVo getInMsgListIos() {
        return inMsgListIos;
    }

    /**
     * The getter name drops the m prefix of the field it returns.
     */
    public String getUrl() {
        return mUrl;
    }
}
