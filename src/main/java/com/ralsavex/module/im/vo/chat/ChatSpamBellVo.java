/*
 * Groups the spam-related payloads for a chat: a URL type, a warning dialog, a spam message, a
 * multi-click message, a popup, a dialog and a card. Only spamMsg has a setter.
 */
package com.ralsavex.module.im.vo.chat;

import androidx.annotation.Keep;

import com.ralsavex.uilib.vo.UserPunishVo;

@Keep
public class ChatSpamBellVo {
    private String urlType;
    private UserPunishVo alertWinInfo;
    private ChatSpamMsgVo spamMsg;
    private ChatSpamMsgMultiClickVo spamMsgMultiClick;
    private ChatSpamPopupVo spamPopup2;
    private ChatSpamDialogVo spamDialog;
    private ChatSpamWxcardVo wxcard;

    public UserPunishVo getAlertWinInfo() {
        return alertWinInfo;
    }

    public ChatSpamDialogVo getSpamDialog() {
        return spamDialog;
    }

    public ChatSpamMsgVo getSpamMsg() {
        return spamMsg;
    }

    public ChatSpamMsgMultiClickVo getSpamMsgMultiClick() {
        return spamMsgMultiClick;
    }

    /**
     * Returns the field named spamPopup2; the getter and field names differ.
     */
    public ChatSpamPopupVo getSpamPopup() {
        return spamPopup2;
    }

    public String getUrlType() {
        return urlType;
    }

    public ChatSpamWxcardVo getWxcard() {
        return wxcard;
    }

    public void setSpamMsg(ChatSpamMsgVo spamMsg) {
        this.spamMsg = spamMsg;
    }
}
