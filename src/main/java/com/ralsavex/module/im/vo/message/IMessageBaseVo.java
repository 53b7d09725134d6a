package com.ralsavex.module.im.vo.message;

/**
 * 消息列表项的基础信息
 */
public interface IMessageBaseVo {
    String getMessageContent();

    long getMessageId();

    long getMessageTime();

    String getMessageTitle();

    int getMessageType();

    void setMessageContent(String content);

    void setMessageId(long id);

    void setMessageTime(long time);

    void setMessageTitle(String title);

    void setMessageType(int type);
}
