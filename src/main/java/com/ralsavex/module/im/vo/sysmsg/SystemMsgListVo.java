/*
 * Flattens a SystemMessageVo into typed fields for list display. Numeric values (id, type, time,
 * read status, show count, sub-type, image width and height) are parsed from the source through
 * AppHelper's parse helper, and text values are copied as they are. A wrapper built from null
 * keeps every field at its default and reports true from isNull. There are no setters, so the
 * values stay as the constructor left them.
 */
package com.ralsavex.module.im.vo.sysmsg;

import androidx.annotation.Keep;

import com.ralsavex.im.sdk.db.bean.SystemMessageVo;

import lib.common.util.helper.AppHelper;

/**
 * 包装类SystemMessageVo
 */
@Keep
public class SystemMsgListVo {

    private long msgId;
    private int type;
    private long time;
    private int readStatus;
    private String originalContent;

    /**
     * 系统消息显示的图标
     */
    private String coverSrc;

    private String businessCode;

    private int showCount; //消息配置显示次数，0：根据消息类型展示【系统消息-纯文本】【红点提示消息-附带关联商品】，1：【快捷消息-不可关闭】
    private int subType; //附带商品内容类型
    /**
     * Kept as the source string, unlike the numeric fields that are parsed in the constructor.
     */
    private String jumpType;
    private String jumpKey;
    private String jumpValue;
    private String subTitle; //属于标题（多在大图和小图时有用，
    private String subContent; //内容（多在和文字内容展示 以及小图展示时有用）
    private String subImage; //图片Url（多在大图展示内容时有用）
    private int subImageWidth; //图片宽像素
    private int subImageHeight; //图片高像素
    private String routerUrl; //路由
    /**
     * Not the message passed in; the constructor explains what it holds.
     */
    private SystemMessageVo systemMsg;

    /**
     * 判空
     */
    public static boolean isNull(SystemMsgListVo msg) {
        // Call this before reading the getters: a wrapper made from a null message still exists
        // but holds only zeros and nulls.
        return msg == null || msg.getSystemMsg() == null;
    }

    public SystemMsgListVo(SystemMessageVo msg) {
        // Assigned before the null test so that a null msg leaves systemMsg null, which is what
        // isNull detects.
        this.systemMsg = msg;
        if (msg == null) {
            return;
        }

        // For a real message, systemMsg becomes a new, separate SystemMessageVo, so isNull reports
        // it as present; the copied values live in this wrapper's own fields.
        this.systemMsg = new SystemMessageVo();
        // The message id falls back to 0 explicitly when it cannot be read as a long.
        this.msgId = AppHelper.getParseUtil().getLongOrDefault(msg.getMsgId(), 0);
        this.type = AppHelper.getParseUtil().toInt(msg.getType());
        this.time = AppHelper.getParseUtil().toLong(msg.getTime());
        this.readStatus = AppHelper.getParseUtil().toInt(msg.getReadStatus());
        this.originalContent = msg.getOriginalContent();
        this.coverSrc = msg.getCoverSrc();
        this.showCount = AppHelper.getParseUtil().toInt(msg.getShowCount());
        this.subType = AppHelper.getParseUtil().toInt(msg.getSubType());
        this.jumpType = msg.getJumpType();
        this.jumpKey = msg.getJumpKey();
        this.jumpValue = msg.getJumpValue();
        this.subTitle = msg.getSubTitle();
        this.subContent = msg.getSubContent();
        this.subImage = msg.getSubImage();
        this.subImageWidth = AppHelper.getParseUtil().toInt(msg.getSubImageWidth());
        this.subImageHeight = AppHelper.getParseUtil().toInt(msg.getSubImageHeight());
        this.routerUrl = msg.getRouterUrl();
        this.businessCode = msg.getBusinessCode();
    }


    public String getBusinessCode() {
        return businessCode;
    }

    public String getCoverSrc() {
        return coverSrc;
    }

    public String getJumpKey() {
        return jumpKey;
    }

    public String getJumpType() {
        return jumpType;
    }

    public String getJumpValue() {
        return jumpValue;
    }

    public long getMsgId() {
        return msgId;
    }

    public String getOriginalContent() {
        return originalContent;
    }

    public int getReadStatus() {
        return readStatus;
    }

    public String getRouterUrl() {
        return routerUrl;
    }

    public int getShowCount() {
        return showCount;
    }

    public String getSubContent() {
        return subContent;
    }

    public String getSubImage() {
        return subImage;
    }

    public int getSubImageHeight() {
        return subImageHeight;
    }

    public int getSubImageWidth() {
        return subImageWidth;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public int getSubType() {
        return subType;
    }

    public SystemMessageVo getSystemMsg() {
        return systemMsg;
    }

    public long getTime() {
        return time;
    }

    public int getType() {
        return type;
    }

}
