package com.ralsavex.module.im.vo.chat.adapter;

import androidx.annotation.Keep;
import androidx.annotation.Nullable;

import com.ralsavex.im.sdk.db.bean.MessageVo;

/**
 * 消息类型1011（类型1011），文案在消息文本中，扩展字段原样保留
 */
@Keep
public class ChatMsgType1011 extends ChatMsgBase {
    private String extend;

    public ChatMsgType1011(MessageVo msgVo) {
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
    public static ChatMsgType1011 check(ChatMsgBase msg) {
        if (msg instanceof ChatMsgType1011 && msg.getType() == 1011) {
            return (ChatMsgType1011) msg;
        }
        return null;
    }
}
