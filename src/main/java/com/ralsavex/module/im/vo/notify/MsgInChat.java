/*
 * Describes a notice shown inside a chat: type, link, picture, title, content, click text, sender
 * and item ids, unread flag, prefix and keyword click targets. Every value is stored as the string
 * received. Only the latest operation time is converted, to a long, when it is read.
 */
package com.ralsavex.module.im.vo.notify;

import androidx.annotation.Keep;

import lib.common.util.helper.AppHelper;

import java.util.List;

@Keep
public class MsgInChat {
    private String msgType;

    private String goUrl;

    private String pic;

    private String title;

    private String content;

    private String clickText;

    /**
     * Kept as text and converted only by getLatestOpTime; there is no setter for it.
     */
    private String latestOpTime;

    private String fromId;

    private String infoId;

    private String noUnread;

    private String msgPrefix;

    /**
     * 点击事件集合
     */
    private List<ContentClickItem> contentClickItems;

    /**
     * Public and without accessors, unlike the other fields.
     */
    public String msgInList;

    @Keep
    public static class ContentClickItem {
        public String jumpUrl;
        public String keyword;
        public String businessId;
    }


    public String getClickText() {
        return clickText;
    }

    public String getContent() {
        return content;
    }

    /**
     * Returns the stored list itself, which may be null; no setter exists for it.
     */
    public List<ContentClickItem> getContentClickItems() {
        return contentClickItems;
    }

    public String getFromId() {
        return fromId;
    }

    public String getGoUrl() {
        return goUrl;
    }

    public String getInfoId() {
        return infoId;
    }

    public long getLatestOpTime() {
        // Parses the text again on each call; 0L is the fallback value passed to the parse helper.
        return AppHelper.parse().parseLong(latestOpTime, 0L);
    }

    public String getMsgPrefix() {
        return msgPrefix;
    }

    public String getMsgType() {
        return msgType;
    }

    public String getNoUnread() {
        return noUnread;
    }

    public String getPic() {
        return pic;
    }

    public String getTitle() {
        return title;
    }

    public void setClickText(String clickText) {
        this.clickText = clickText;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setFromId(String fromId) {
        this.fromId = fromId;
    }

    public void setGoUrl(String goUrl) {
        this.goUrl = goUrl;
    }

    public void setInfoId(String infoId) {
        this.infoId = infoId;
    }

    public void setMsgPrefix(String msgPrefix) {
        this.msgPrefix = msgPrefix;
    }

    public void setMsgType(String msgType) {
        this.msgType = msgType;
    }

    public void setNoUnread(String noUnread) {
        this.noUnread = noUnread;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
