/*
 * A template message with an id and content, both readable and writable. toString wraps both
 * values in single quotes.
 */
package com.ralsavex.module.im.vo;

import androidx.annotation.Keep;

@Keep
public class TemplateMessageVo {

    /**小手Id*/
    private String messageId;

    /**小手内容*/
    private String content;

    public String getContent() {
        return content;
    }

    public String getMessageId() {
        return messageId;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setMessageId(String messageId) {
        this.messageId = messageId;
    }

    @Override
    public String toString() {
        // Null fields print as 'null' inside the quotes.
        return "TemplateMessageVo{" +
                "messageId='" + messageId + '\'' +
                ", content='" + content + '\'' +
                '}';
    }
}
