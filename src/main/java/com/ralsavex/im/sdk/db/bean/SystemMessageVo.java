package com.ralsavex.im.sdk.db.bean;

/**
 * 系统消息的DB数据。数值以字符串保存，读取方自行解析。
 */
public class SystemMessageVo {
    private Long msgId;
    private String type;
    private String time;
    private String readStatus;
    private String originalContent;
    private String coverSrc;
    private String showCount;
    private String subType;
    private String jumpType;
    private String jumpKey;
    private String jumpValue;
    private String subTitle;
    private String subContent;
    private String subImage;
    private String subImageWidth;
    private String subImageHeight;
    private String routerUrl;
    private String businessCode;

    public Long getMsgId() {
        return msgId;
    }

    public String getType() {
        return type;
    }

    public String getTime() {
        return time;
    }

    public String getReadStatus() {
        return readStatus;
    }

    public String getOriginalContent() {
        return originalContent;
    }

    public String getCoverSrc() {
        return coverSrc;
    }

    public String getShowCount() {
        return showCount;
    }

    public String getSubType() {
        return subType;
    }

    public String getJumpType() {
        return jumpType;
    }

    public String getJumpKey() {
        return jumpKey;
    }

    public String getJumpValue() {
        return jumpValue;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public String getSubContent() {
        return subContent;
    }

    public String getSubImage() {
        return subImage;
    }

    public String getSubImageWidth() {
        return subImageWidth;
    }

    public String getSubImageHeight() {
        return subImageHeight;
    }

    public String getRouterUrl() {
        return routerUrl;
    }

    public String getBusinessCode() {
        return businessCode;
    }

}
