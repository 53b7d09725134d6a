/*
 * Prompt message holding a title and a content, which are stored in the text and support-text
 * columns and read back from them. It is built either from a stored row or from another message it
 * follows.
 */
package com.ralsavex.module.im.vo.chat.adapter;

import androidx.annotation.Keep;

import com.ralsavex.im.sdk.db.bean.MessageVo;

import lib.common.im.module.StringRes;
import lib.common.util.helper.AppHelper;

/**
 * Description: 通信温馨提示
 */
@Keep
public class ChatMsgCommunicationPrompt extends ChatMsgBase {

	private String title;

	private String content;

	public ChatMsgCommunicationPrompt(MessageVo messageVo) {
		super(messageVo);
		if (messageVo != null) {
			setTitle(messageVo.getTextContent());
			setContent(messageVo.getSupportText());
		}
	}

	/**
	 * Copies the given message's target, info and coterie and records its server id as the
	 * trigger. The time is set 2 ms later so compareTo places the prompt right after that message.
	 * A null message leaves every field at its default.
	 */
	public ChatMsgCommunicationPrompt(ChatMsgBase msg) {
		if (msg != null) {
			addBaseParams(this, msg.getTargetUid(), null);
			setTriggerMsgServerId(msg.getServerId());
			setTime(msg.getTime() + 2);
			setInfoId(msg.getInfoId());
			setCoterieId(msg.getCoterieId());
			setTitle(AppHelper.res().getString(StringRes.first_received_communication_prompt_title));
			setContent(AppHelper.res().getString(StringRes.first_received_communication_prompt_content));
		}
	}

	public String getTitle() {
		return title;
	}

	public String getContent() {
		return content;
	}

	@Override
	public MessageVo generate() {
		final MessageVo messageVo = super.generate();
		if (messageVo != null) {
			messageVo.setTextContent(getTitle());
			messageVo.setSupportText(getContent());
		}
		return messageVo;
	}

	@Override
	public String getTextContentFormatted() {
		return "[温馨提示]请友好沟通，礼貌用语";
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setContent(String content) {
		this.content = content;
	}

	@Override
	public int getType() {
		return 998;
	}
}
