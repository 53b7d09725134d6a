package com.ralsavex.module.im.vo.chat.adapter;

import androidx.annotation.Keep;
import androidx.annotation.Nullable;

import com.ralsavex.im.sdk.db.bean.MessageVo;
import com.ralsavex.im.sdk.utils.JsonUtils;
import com.ralsavex.module.im.vo.notify.MsgCardInChat;

/**
 * 消息卡片（类型994），卡片数据以json存于扩展字段
 */
@Keep
public class ChatMsgCardItem extends ChatMsgBase {
    private MsgCardInChat msgCard;

    public ChatMsgCardItem(MessageVo msgVo) {
        super(msgVo);
        if (msgVo != null && msgVo.getExtend() != null && !msgVo.getExtend().isEmpty()) {
            msgCard = JsonUtils.fromJson(msgVo.getExtend(), MsgCardInChat.class);
        }
    }

    @Override
    public MessageVo generate() {
        MessageVo msgVo = super.generate();
        msgVo.setExtend(msgCard == null ? "" : JsonUtils.toJson(msgCard));
        return msgVo;
    }

    public MsgCardInChat getMsgCard() {
        return msgCard;
    }

    /**
     * 优先取卡片的列表文案，其次卡片标题，最后消息文本
     */
    @Override
    public String getTextContentFormatted() {
        if (msgCard != null && msgCard.msgInList != null && !msgCard.msgInList.isEmpty()) {
            return msgCard.msgInList;
        }
        if (msgCard != null && msgCard.title != null) {
            return msgCard.title;
        }
        return getTextContent();
    }

    @Nullable
    public static ChatMsgCardItem check(ChatMsgBase msg) {
        if (msg instanceof ChatMsgCardItem && msg.getType() == 994) {
            return (ChatMsgCardItem) msg;
        }
        return null;
    }
}
