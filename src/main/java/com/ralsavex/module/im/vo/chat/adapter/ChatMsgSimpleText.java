/*
 * Builds auxiliary text messages tied to a trigger message, or restores them from a MessageVo. The
 * pokeType field of MessageVo carries innerType: the MessageVo constructor reads it and generate
 * writes it back.
 */
package com.ralsavex.module.im.vo.chat.adapter;

import androidx.annotation.Keep;

import com.ralsavex.im.sdk.db.bean.MessageVo;

/**
 * 简单文案消息类型，一些辅助性的文案
 */
@Keep
public class ChatMsgSimpleText extends ChatMsgBase {
    public static final int INNER_TYPE_CONTACT_CARD_PROMPT = 1;
    /**
     * 本地类型
     */
    private int innerType;

    /**
     * A null trigger returns at once, leaving an empty message. Otherwise the message takes the
     * trigger's target, links both trigger ids and copies the info and coterie ids. Its time is
     * the trigger's time plus 1, so it sorts right after the trigger; for example, 1000 becomes
     * 1001.
     */
    public ChatMsgSimpleText(ChatMsgBase trigger, String content) {
        if (trigger == null) {
            return;
        }
        ChatMsgBase.addBaseParams(this, trigger.getTargetUid(), null);
        setTriggerMsgServerId(trigger.getServerId());
        setTriggerMsgClientId(trigger.getClientId());
        setTime(trigger.getTime() + 1);
        setInfoId(trigger.getInfoId());
        setCoterieId(trigger.getCoterieId());
        setTextContent(content);
    }

    /**
     * Same as the two-argument form, except that the title goes into the text content and the
     * content into the support text.
     */
    public ChatMsgSimpleText(ChatMsgBase trigger, String title, String content) {
        if (trigger == null) {
            return;
        }
        ChatMsgBase.addBaseParams(this, trigger.getTargetUid(), null);
        setTriggerMsgServerId(trigger.getServerId());
        setTriggerMsgClientId(trigger.getClientId());
        setTime(trigger.getTime() + 1);
        setInfoId(trigger.getInfoId());
        setCoterieId(trigger.getCoterieId());
        setTextContent(title);
        setSupportText(content);
    }

    public ChatMsgSimpleText(MessageVo vo) {
        super(vo);
        if (vo != null) {
            setInnerType(valueOf(vo.getPokeType()));
        }
    }

    @Override
    public MessageVo generate() {
        MessageVo msgVo = super.generate();
        if (msgVo != null) {
            // Keeps innerType across a store and reload, because the MessageVo constructor reads
            // it back from pokeType.
            msgVo.setPokeType(getInnerType());
        }
        return msgVo;
    }

    @Override
    public int getType() {
        return 1004;
    }

    public int getInnerType() {
        return innerType;
    }

    public void setInnerType(int innerType) {
        this.innerType = innerType;
    }
}
