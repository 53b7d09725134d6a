package com.ralsavex.module.im.vo.chat.adapter;

import androidx.annotation.Keep;
import androidx.annotation.Nullable;

import com.ralsavex.im.sdk.db.bean.MessageVo;

/**
 * 消息类型8（类型8），文案在消息文本中，扩展字段原样保留
 */
@Keep
public class ChatMsgType8 extends ChatMsgBase {
    private String extend;

    public ChatMsgType8(MessageVo msgVo) {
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
    public static ChatMsgType8 check(ChatMsgBase msg) {
        if (msg instanceof ChatMsgType8 && msg.getType() == 8) {
            return (ChatMsgType8) msg;
        }
        return null;
    }
}
