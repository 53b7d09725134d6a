/*
 * Describes which chat input buttons are switched on, each with a status string and a tip. Voice,
 * location, goods-share and contact-card entries are reached through getters, while album is a
 * public field of a subclass that adds video limits.
 */
package com.ralsavex.module.im.vo.chat;

import androidx.annotation.Keep;

import lib.common.util.helper.AppHelper;

@Keep
public class ButtonSettingsVo {
    private Button voice;
    private Button location;
    private Button goodsShare;
    private Button contactCard;
    public ButtonAlbum album;

    public Button getVoice() {
        return voice;
    }

    public Button getLocation() {
        return location;
    }

    public Button getGoodsShare() {
        return goodsShare;
    }

    public Button getContactCard() {
        return contactCard;
    }

    @Keep
    public static class Button {
        String status;
        String tip;

        /**
         * Only the exact string "1" enables the button, so a missing status counts as disabled
         * here.
         */
        public boolean isEnable() {
            return "1".equals(status);
        }

        // 未配置状态时默认显示
        public boolean isEnableDefaultShow() {
            // Unlike isEnable, a status the helper reports as empty also shows the button, so only
            // a non-empty value other than "1" hides it.
            return "1".equals(status) || AppHelper.getStringUtil().isEmpty(status, true);
        }

        public String getStatus() {
            return status;
        }

        public String getTip() {
            return tip;
        }
    }

    @Keep
    public static class ButtonAlbum extends Button {
        public int videoMaxTime;
        public int videoMaxByte;
    }
}
