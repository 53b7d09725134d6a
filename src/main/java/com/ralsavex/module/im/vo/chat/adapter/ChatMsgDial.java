/*
 * Message carrying a label, a pre-input text, a dial type and a default flag. It is built either
 * in memory, with a fresh client id and the current time, or from a stored row. generate writes
 * the label and pre-input to the text and support-text columns, the dial type as text in extend,
 * and the default flag in the isReceived column. The MessageVo constructor reads them back in the
 * same way.
 */
package com.ralsavex.module.im.vo.chat.adapter;

import androidx.annotation.Keep;
import androidx.annotation.Nullable;

import com.ralsavex.im.sdk.db.bean.MessageVo;

import core.lib.imsdk.client.db.MessageStore;
import core.lib.imsdk.client.db.id.ClientIdGenerator;
import lib.common.util.helper.AppHelper;

@Keep
public class ChatMsgDial extends ChatMsgBase {

    private String title;

    private String content;

    private int dialType;

    private boolean isDefault;

    public ChatMsgDial(long userId, String labelText, String preInputText, boolean isDefault, int dialType) {
        super();
        setUserId(userId);
        setTargetUid(userId);
        this.title = labelText;
        this.content = preInputText;
        this.dialType = dialType;
        this.isDefault = isDefault;
        setClientId(ClientIdGenerator.next());
        setTime(System.currentTimeMillis());
        setType(1002);
    }

    /**
     * True only when MessageStore reports no message of code 1002 in the given session.
     */
    public static boolean shouldInsert(long sessionId) {
        // 只允许插入一条数据
        return !MessageStore.getInstance().hasMessageOfType(sessionId, 1002);
    }

    @Nullable
    public static ChatMsgDial check(ChatMsgBase msg) {
        if (msg != null && msg.getType() == 1002) {
            return (ChatMsgDial)msg;
        }
        return null;
    }

    @Override
    public MessageVo generate() {
        final MessageVo messageVo = super.generate();
        messageVo.setTextContent(getTitle());
        messageVo.setSupportText(getContent());
        messageVo.setExtend(String.valueOf(getDialType()));
        // The isReceived column holds isDefault, so the base isReceived field is not saved for
        // this type.
        messageVo.setIsReceived(isDefault());
        return messageVo;
    }

    public String getContent() {
        return content;
    }

    public int getDialType() {
        return dialType;
    }

    public String getTitle() {
        return title;
    }

    public boolean isDefault() {
        return isDefault;
    }

    public void setDialType(int dialType) {
        this.dialType = dialType;
    }

    @Override
    public int getType() {
        return 1002;
    }

    public ChatMsgDial(MessageVo messageVo) {
        super(messageVo);
        if (messageVo != null) {
            this.title = messageVo.getTextContent();
            this.content = messageVo.getSupportText();
            this.dialType = AppHelper.parse().parseInt(messageVo.getExtend());
            // A null column counts as default, and only a stored false gives false.
            isDefault = messageVo.getIsReceived() == null || messageVo.getIsReceived();
        }
        // Sets 1002 even when messageVo is null, where super leaves the type at 0.
        setType(1002);
    }
}
