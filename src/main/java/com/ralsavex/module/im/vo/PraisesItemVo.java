/*
 * A like notification item. It holds the liker's id, name and portrait, the liked goods id,
 * preview pictures and text, a jump link and a read flag. isUnRead interprets the read flag, and
 * getInfoFristImage turns the pipe-separated picture string into one sized image URL through
 * ImageLoader.
 */
package com.ralsavex.module.im.vo;

import androidx.annotation.Keep;

import lib.common.media.image.ImageLoader;

import java.util.ArrayList;
import lib.common.util.helper.AppHelper;

import java.util.List;

/**
 * 点赞消息实体
 */
@Keep
public class PraisesItemVo {

    /**
     * 点赞时间戳
     */
    private String timestamp;

    /**
     * 跳转链接
     */
    private String jumpUrl;

    /**
     * 商品id
     */
    private String infoId;

    /**
     * 点赞uid
     */
    private String praiserUid;

    /**
     * 点赞人昵称
     */
    private String praiserName;

    /**
     * 点赞人头像
     */
    private String portrait;

    /**
     * 预览图
     */
    private String pics;

    /**
     * 内容
     */
    private String content;

    /**
     * 预览标题
     */
    private String templetContent;

    /**
     * 未读标示： 0 未读， 1：已读
     */
    private String readFlag;

    /**
     * 消息类型
     */
    private String msgType;

    /**
     * 点赞id
     */
    private String praiseId;

    /**
     * Unread only when readFlag is exactly "0". Null, empty or "1" all count as read.
     */
    public boolean isUnRead() {
        return !AppHelper.stringUtil().isNullOrEmpty(this.readFlag, false)
                && "0".equals(this.readFlag);
    }

    public String getContent() {
        return content;
    }

    /**
     * 获取展示图
     */
    public String getInfoFristImage(int size) {
        // Returns an empty string when pics is null or empty, before any splitting.
        if (AppHelper.stringUtil().isNullOrEmpty(pics, false)) {
            return "";
        }
        List<String> urlList = new ArrayList<>();
        // The pipe is escaped because a bare | in a regex would match the empty string. Splitting
        // "|a.jpg||b.jpg" gives "", "a.jpg", "" and "b.jpg". The empty segments are skipped, so
        // a.jpg, formatted with size, comes first.
        for (String pic : pics.split("\\|")) {
            if (!pic.isEmpty()) {
                urlList.add(ImageLoader.formatUrl(pic, size));
            }
        }
        // Only the first formatted URL is returned. A string made only of pipes, such as "||",
        // splits to nothing, leaves the list empty and yields an empty string.
        if (AppHelper.listUtil().isEmpty(urlList)) {
            return "";
        } else {
            return urlList.get(0);
        }
    }

    public String getInfoId() {
        return infoId;
    }

    public String getJumpUrl() {
        return jumpUrl;
    }

    public String getMsgType() {
        return msgType;
    }

    public String getPics() {
        return pics;
    }

    public String getPortrait() {
        return portrait;
    }

    public String getPraiseId() {
        return praiseId;
    }

    public String getPraiserName() {
        return praiserName;
    }

    public String getPraiserUid() {
        return praiserUid;
    }

    public String getReadFlag() {
        return readFlag;
    }

    public String getTempletContent() {
        return templetContent;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setInfoId(String infoId) {
        this.infoId = infoId;
    }

    public void setJumpUrl(String jumpUrl) {
        this.jumpUrl = jumpUrl;
    }

    public void setMsgType(String msgType) {
        this.msgType = msgType;
    }

    public void setPics(String pics) {
        this.pics = pics;
    }

    public void setPortrait(String portrait) {
        this.portrait = portrait;
    }

    public void setPraiseId(String praiseId) {
        this.praiseId = praiseId;
    }

    public void setPraiserName(String praiserName) {
        this.praiserName = praiserName;
    }

    public void setPraiserUid(String praiserUid) {
        this.praiserUid = praiserUid;
    }

    public void setReadFlag(String readFlag) {
        this.readFlag = readFlag;
    }

    public void setTempletContent(String templetContent) {
        this.templetContent = templetContent;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

}
