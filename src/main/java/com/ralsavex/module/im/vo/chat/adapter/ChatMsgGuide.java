/*
 * Builds a locally created guide message with a main title and a subtitle, and converts it to and
 * from MessageVo. The title is stored in the text content and the subtitle in the support text, so
 * generate and the MessageVo constructor mirror each other.
 */
package com.ralsavex.module.im.vo.chat.adapter;

import androidx.annotation.Keep;

import com.ralsavex.im.sdk.db.bean.MessageVo;

import core.lib.imsdk.client.db.id.ClientIdGenerator;

@Keep
public class ChatMsgGuide extends ChatMsgBase {
    /**
     * 消息的主标题
     */
    private String title;
    /**
     * 消息的副标题
     */
    private String content;

    /**
     * Both the user id and the target uid take targetUid. With a trigger message, the guide links
     * to the trigger's server id, gets a fresh client id and is timed at the trigger's time plus
     * 1, so it sorts right behind the trigger. Without a trigger, those fields keep their
     * defaults.
     */
    public ChatMsgGuide(long targetUid, String title, String content, ChatMsgBase triggerBase) {
        setUserId(targetUid);
        setTargetUid(targetUid);
        this.title = title;
        this.content = content;
        if (triggerBase != null) {
            setTriggerMsgServerId(triggerBase.getServerId());
            setClientId(ClientIdGenerator.nextId());
            setTime(triggerBase.getTime() + 1);
            setReadStatus(0);
            setReceived(false);
        }
    }

    @Override
    public int getType() {
        return 1001;
    }

    @Override
    public MessageVo generate() {
        MessageVo msgVo = super.generate();
        // The message is forced to not received, whatever the base generated, so a stored guide
        // always reads back as sent.
        msgVo.setIsReceived(false);
        msgVo.setTextContent(getTitle());
        msgVo.setSupportText(getContent());
        return msgVo;
    }

    public String getContent() {
        return content;
    }

    public String getTitle() {
        return title;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    protected ChatMsgGuide(MessageVo msgVo) {
        super(msgVo);
        if (msgVo == null) {
            return;
        }
        title = msgVo.getTextContent();
        content = msgVo.getSupportText();
    }
}
