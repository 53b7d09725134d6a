package com.ralsavex.module.im.vo.chat.adapter;

import androidx.annotation.Keep;
import androidx.annotation.Nullable;

import com.ralsavex.im.sdk.db.bean.MessageVo;

/**
 * 消息类型1010（类型1010），文案在消息文本中，扩展字段原样保留
 */
@Keep
public class ChatMsgType1010 extends ChatMsgBase {
    private String extend;

    public ChatMsgType1010(MessageVo msgVo) {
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
    public static ChatMsgType1010 check(ChatMsgBase msg) {
        if (msg instanceof ChatMsgType1010 && msg.getType() == 1010) {
            return (ChatMsgType1010) msg;
        }
        return null;
    }
}
