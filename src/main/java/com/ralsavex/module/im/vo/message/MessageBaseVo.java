/*
 * Base message record implementing IMessageBaseVo with time, id, title, content, image address and
 * type. The fields are protected, so subclasses can set them directly. Each method only reads or
 * writes one field, with no checks.
 */
package com.ralsavex.module.im.vo.message;

import androidx.annotation.Keep;

// 消息基类
@Keep
public class MessageBaseVo implements IMessageBaseVo {
    protected long messageTime; // 消息时间
    /**
     * Stays 0 until setMessageId is called.
     */
    protected long messageId; // 消息id。
    protected String messageTitle; // 消息标题
    protected String messageContent; // 消息内容
    protected String messageImageUrl; // 消息图片url
    /**
     * The type code is stored as given, with no range check.
     */
    protected int messageType; // 消息类型

    @Override
    public String getMessageContent() {
        return messageContent;
    }

    @Override
    public long getMessageId() {
        return messageId;
    }

    public String getMessageImageUrl() {
        return messageImageUrl;
    }

    @Override
    public long getMessageTime() {
        return messageTime;
    }

    @Override
    public String getMessageTitle() {
        return messageTitle;
    }

    @Override
    public int getMessageType() {
        return messageType;
    }

    @Override
    public void setMessageContent(String messageContent) {
        this.messageContent = messageContent;
    }

    @Override
    public void setMessageId(long messageId) {
        this.messageId = messageId;
    }

    public void setMessageImageUrl(String messageImageUrl) {
        this.messageImageUrl = messageImageUrl;
    }

    @Override
    public void setMessageTime(long messageTime) {
        this.messageTime = messageTime;
    }

    @Override
    public void setMessageTitle(String messageTitle) {
        this.messageTitle = messageTitle;
    }

    @Override
    public void setMessageType(int messageType) {
        this.messageType = messageType;
    }
}
