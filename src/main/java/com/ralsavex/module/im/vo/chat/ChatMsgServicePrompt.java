/*
 * Builds a chat message, type code 999, that carries a service prompt's title, content, keyword,
 * icon, route URL and service id. An instance is built in one of two ways. getInstance copies the
 * prompt from a ChatGoodsVo and then adds the base params, while the MessageVo constructor parses
 * the prompt JSON stored in the message's extend field. generate writes the prompt back into
 * extend as JSON, so a generated message can be rebuilt by the MessageVo constructor.
 */
package com.ralsavex.module.im.vo.chat;

import androidx.annotation.Keep;
import androidx.annotation.Nullable;

import com.ralsavex.base.bean.ServicePromptVo;
import com.ralsavex.im.sdk.db.bean.MessageVo;
import com.ralsavex.im.sdk.utils.JsonUtils;
import com.ralsavex.module.im.vo.chat.adapter.ChatMsgBase;

@Keep
public class ChatMsgServicePrompt extends ChatMsgBase {
    private String iconUrl;
    private String title;
    private String content;
    private String keyword;
    private String routeUrl;
    private String serviceId;
    private ServicePromptVo servicePrompt;

    /**
     * Private, so apart from the MessageVo constructor, new instances come only from getInstance.
     */
    private ChatMsgServicePrompt() {
    }

    /**
     * Returns null for a null message or for a type code other than the one getType returns;
     * otherwise casts vo to this class.
     */
    @Nullable
    public static ChatMsgServicePrompt check(ChatMsgBase vo) {
        return vo != null && 999 == vo.getType() ? (ChatMsgServicePrompt) vo : null;
    }

    @Nullable
    public static ChatMsgServicePrompt getInstance(long sendId, ChatGoodsVo chatGoodsVo) {
        // No message is produced when the goods object or its service prompt is missing.
        if (chatGoodsVo == null || chatGoodsVo.getServicePrompt() == null) {
            return null;
        }
        ChatMsgServicePrompt msg = new ChatMsgServicePrompt();
        msg.setServicePrompt(chatGoodsVo.getServicePrompt());
        addBaseParams(msg, sendId, chatGoodsVo);
        return msg;
    }

    /**
     * A null prompt leaves all fields untouched; otherwise the source object is kept so that
     * generate can serialize it whole.
     */
    private void setServicePrompt(ServicePromptVo servicePromptVo) {
        if (servicePromptVo == null) {
            return;
        }
        setTitle(servicePromptVo.getTcPromptTitle());
        setContent(servicePromptVo.getTcPromptContent());
        setKeyword(servicePromptVo.getTcPromptKeyword());
        setIconUrl(servicePromptVo.getTcPromptIcon());
        setRouteUrl(servicePromptVo.getTcPromptUrl());
        serviceId = servicePromptVo.getTcService();
        this.servicePrompt = servicePromptVo;
    }

    @Override
    public MessageVo generate() {
        MessageVo vo = super.generate();
        // Serializes the kept prompt object rather than the separate fields, so later changes made
        // through setTitle, setContent and the like do not reach the generated message.
        vo.setExtend(JsonUtils.toJson(servicePrompt));
        return vo;
    }

    @Override
    public int getType() {
        return 999;
    }

    public String getContent() {
        return content;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public String getKeyword() {
        return keyword;
    }

    public String getRouteUrl() {
        return routeUrl;
    }

    public String getServiceId() {
        return serviceId;
    }

    public String getTitle() {
        return title;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public void setRouteUrl(String routeUrl) {
        this.routeUrl = routeUrl;
    }

    public void setTitle(String title) {
        // Stores the title with one fixed phrase replaced by another wherever it occurs. A null
        // title is stored as null, and setServicePrompt also goes through this method.
        this.title = title;
        if (title != null) {
            this.title = title.replace("预约58速运", "预约快狗打车");
        }
    }
    public ChatMsgServicePrompt(MessageVo messageVo) {
        super(messageVo);
        if (messageVo != null) {
            // Reads back the JSON that generate puts in extend, completing the round trip.
            ServicePromptVo servicePromptVo = JsonUtils.fromJson(messageVo.getExtend(), ServicePromptVo.class);
            setServicePrompt(servicePromptVo);
        }
    }
}
