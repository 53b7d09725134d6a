package com.ralsavex.module.im.vo.chat.adapter;

import androidx.annotation.Keep;
import androidx.annotation.Nullable;

import com.ralsavex.im.sdk.db.bean.MessageVo;

/**
 * 富文本消息（类型996），文案在消息文本中，扩展字段原样保留
 */
@Keep
public class ChatMsgRich extends ChatMsgBase {
    private String extend;

    public ChatMsgRich(MessageVo msgVo) {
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
    public static ChatMsgRich check(ChatMsgBase msg) {
        if (msg instanceof ChatMsgRich && msg.getType() == 996) {
            return (ChatMsgRich) msg;
        }
        return null;
    }
}
