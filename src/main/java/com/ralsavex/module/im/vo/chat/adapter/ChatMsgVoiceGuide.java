/*
 * Voice-guide chat item that carries only base message data. Its type is fixed at 1007, both when
 * it wraps a stored MessageVo and when it is built fresh for a conversation.
 */
package com.ralsavex.module.im.vo.chat.adapter;

import androidx.annotation.Keep;
import androidx.annotation.Nullable;

import com.ralsavex.im.sdk.db.bean.MessageVo;
import com.ralsavex.module.im.vo.chat.ChatGoodsVo;

@Keep
public class ChatMsgVoiceGuide extends ChatMsgBase {
    public ChatMsgVoiceGuide(MessageVo msgVo) {
        super(msgVo);
    }

    @Nullable
    public static ChatMsgVoiceGuide check(ChatMsgBase msg) {
        if(msg != null && msg.getType() == 1007){
            return (ChatMsgVoiceGuide)msg;
        }
        return null;
    }


    /**
     * Builds a new item for the conversation with otherId, handing the goods info to the base's
     * addBaseParams.
     */
    public ChatMsgVoiceGuide(long otherId, ChatGoodsVo sendingGoodsInfo){
        super();
        addBaseParams(this,otherId, sendingGoodsInfo);
    }

    /**
     * Fixed, so check() matches every instance whatever type was stored.
     */
    @Override
    public int getType() {
        return 1007;
    }
}
