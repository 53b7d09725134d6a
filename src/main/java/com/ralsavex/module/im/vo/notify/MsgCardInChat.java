package com.ralsavex.module.im.vo.notify;

import androidx.annotation.Keep;

/**
 * 聊天中的消息卡片（存放于消息的扩展字段）
 */
@Keep
public class MsgCardInChat {
    /** 会话列表中显示的前缀标签 */
    public String msgPrefix;
    /** 会话列表中显示的文案 */
    public String msgInList;
    public String title;
    public String content;
    public String pic;
    public String goUrl;
}
