package com.ralsavex.module.im.vo.chat.adapter;

import androidx.annotation.Keep;
import androidx.annotation.Nullable;

import com.ralsavex.im.sdk.db.bean.MessageVo;

/**
 * 链接消息（类型997），文案在消息文本中，扩展字段原样保留
 */
@Keep
public class ChatMsgLink extends ChatMsgBase {
    private String extend;

    public ChatMsgLink(MessageVo msgVo) {
        super(msgVo);
        if (msgVo != null) {
            extend = msgVo.getExtend();
        }
    }

    @Override
    public MessageVo generate() {
        MessageVo msgVo = super.generate();
        msgVo.setExtend(extend);
        return msgVo;
    }

    public String getExtend() {
        return extend;
    }

    @Nullable
    public static ChatMsgLink check(ChatMsgBase msg) {
        if (msg instanceof ChatMsgLink && msg.getType() == 997) {
            return (ChatMsgLink) msg;
        }
        return null;
    }
}
