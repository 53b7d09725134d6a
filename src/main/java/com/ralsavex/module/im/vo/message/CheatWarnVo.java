/*
 * Holds a warning card shown in chat, with text, icon, link, button, timestamp, show id and
 * optional guide data. The integer priority decides which popup applies: 1 selects the
 * open-notifications popup and 2 selects the follow popup, which also needs guide items.
 */
package com.ralsavex.module.im.vo.message;

import androidx.annotation.Keep;

import lib.common.util.helper.AppHelper;

import java.util.List;

@Keep
public class CheatWarnVo {
    public static final String PUSH = "1";
    public static final String WECHAT = "2";

    String title;

    int priority;

    String content;

    String icon;

    String goUrl;

    String button;

    long timestamp;

    String showId;

    GuideInfo guides;

    public String getButton() {
        return button;
    }

    public String getContent() {
        return content;
    }

    public String getGoUrl() {
        return goUrl;
    }

    public GuideInfo getGuides() {
        return guides;
    }

    public String getIcon() {
        return icon;
    }

    public int getPriority() {
        return priority;
    }

    public String getShowId() {
        return showId;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public String getTitle() {
        return title;
    }

    /**
     *  引导关注公众号弹窗
     */
    public boolean isShowFollowWechatPop() {
        // The priority is turned into a string before it is compared with the constant. Guides
        // must be non-null with a non-empty item list, so priority 2 with no items shows no popup.
        return WECHAT.equals(String.valueOf(getPriority()))
            && getGuides() != null
            && !AppHelper.collections().isEmpty(getGuides().items);
    }

    /**
     * 引导打开消息通知弹窗
     */
    public boolean isShowOpenPushPop() {
        // Only the priority is checked here; guide data is not needed.
        return PUSH.equals(String.valueOf(getPriority()));
    }

    public static class GuideInfo {

        public String title;

        public String content;

        public String buttonText;

        public List<Object> items;

        /** 一次性订阅消息的场景、模板id及保留字段 */
        public String wxScene;

        public String templateId;

        public String reserved;
    }
}
