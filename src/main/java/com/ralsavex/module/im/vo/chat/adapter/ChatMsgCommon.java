/*
 * Chat message whose display data (title, content, link, picture, click items) comes from a
 * MsgInChat object. When built from a MsgInChat, init copies its fields, and generate stores the
 * whole object as JSON in the extend column. When built from a stored MessageVo, the extend JSON
 * is parsed back and fed through the same init. getType always reports 995, the code convert maps
 * to this class.
 */
package com.ralsavex.module.im.vo.chat.adapter;

import androidx.annotation.Keep;
import androidx.annotation.Nullable;

import com.ralsavex.im.sdk.db.bean.MessageVo;
import com.ralsavex.im.sdk.utils.JsonUtils;
import com.ralsavex.module.im.vo.notify.MsgInChat;

import lib.common.util.helper.AppHelper;

import java.util.List;

/**
 * Description: 聊天页面通用的消息体
 */
@Keep
public class ChatMsgCommon extends ChatMsgBase {

	/**
	 * 大标题文案
	 */
	private String title;

	/**
	 * 小标题文案
	 */
	private String content;

	/**
	 * 跳转链接
	 */
	private String goUrl;

	/**
	 * 图片
	 */
	private String pic;

	/**
	 * 消息类型（字符串形式）
	 */
	private String commonType;

	/**
	 * 消息对应的拓展的数据
	 */
	private MsgInChat msgInChatRaw;

	/**
	 * 消息前缀
	 */
	private String msgPrefix;

	/**
	 *不显示未读数
	 */
	private String noUnread;

	/**
	 * 点击文案
	 */
	private String clickText;

	/**
	 * 文本列表
	 */
	private List<MsgInChat.ContentClickItem> contentClickItems;

	/**
	 * init may set time from the latest op time; a value of 0 or below is replaced by the current
	 * time.
	 */
	public ChatMsgCommon(MsgInChat msgInChat) {
		init(msgInChat);
        if(getTime() <= 0){
            setTime(System.currentTimeMillis());
        }
    }

	public void init(MsgInChat msgInChat) {
		msgInChatRaw = msgInChat;
		if (msgInChat != null) {
			// fromId is parsed with 0 as the fallback. init also overwrites any info id and time
			// set earlier, and a null argument clears only the raw object.
			setUserId(AppHelper.parse().parseLong(msgInChat.getFromId(), 0L));
			setInfoId(msgInChat.getInfoId());
			setTime(msgInChat.getLatestOpTime());
			title = msgInChat.getTitle();
			content = msgInChat.getContent();
			goUrl = msgInChat.getGoUrl();
			pic = msgInChat.getPic();
			commonType = msgInChat.getMsgType();
			msgPrefix = msgInChat.getMsgPrefix();
			noUnread = msgInChat.getNoUnread();
			clickText = msgInChat.getClickText();
			contentClickItems = msgInChat.getContentClickItems();
		}
	}

	public String getTitle() {
		return title;
	}

    public String getGoUrl() {
        return goUrl;
    }

    public String getPic() {
        return pic;
    }

    public String getContent() {
        return content;
    }

    @Override
    public int getType() {
		return 995;
    }

	public String getCommonType(){
		return commonType;
	}

    public String getMsgPrefix() {
        return msgPrefix;
    }

    public String getNoUnread() {
        return noUnread;
    }

	public String getClickText() {
		return clickText;
	}

	public List<MsgInChat.ContentClickItem> getContentClickItems() {
		return contentClickItems;
	}

	@Override
	public MessageVo generate() {
		MessageVo message = super.generate();
		// The raw object is serialised whole so the MessageVo constructor can rebuild every field
		// from it. A null object gives an empty extend, which that constructor skips.
		message.setExtend(msgInChatRaw == null ? "" : JsonUtils.toJson(msgInChatRaw));
        message.setIsReceived(Boolean.TRUE);
        // Stored as read (1) when noUnread is "1", so it adds no unread count; every other case is
        // stored as unread (0).
        if (msgInChatRaw != null && "1".equals(msgInChatRaw.getNoUnread())) {
            message.setReadStatus(1);
        } else {
            message.setReadStatus(0);
        }
		return message;
	}

	public ChatMsgCommon(MessageVo messageVo) {
		super(messageVo);
		if (messageVo != null) {
		    // Only a non-empty extend is parsed; its values then replace the sender, info id and
		    // time that super copied from the columns.
		    if(!AppHelper.text().isEmpty(messageVo.getExtend(), false)){
                MsgInChat common = JsonUtils.fromJson(
                        messageVo.getExtend(), MsgInChat.class);
                init(common);
            }
		}
	}

	@Nullable
	public static ChatMsgCommon check(ChatMsgBase msg) {
	    // Casts by type code, so any message reporting 995 is treated as this class.
	    if(msg != null && 995 == msg.getType()) {
	        return (ChatMsgCommon) msg;
	    }
		return null;
	}

	@Override
	public String getTextContentFormatted() {
		// The list preview prefers msgInList when it has text and otherwise falls back to the
		// title.
		if (msgInChatRaw != null && !AppHelper.text().isEmpty(msgInChatRaw.msgInList)) {
			return msgInChatRaw.msgInList;
		}
		return getTitle();
	}
}
