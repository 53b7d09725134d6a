/*
 * Response to clicking a poke message, carrying only the content that was sent.
 */
package com.ralsavex.module.im.vo;

import androidx.annotation.Keep;

/**
 * 点击小手消息返回码
 */
@Keep
public class ClickPokeMessageResp {

    /**发送的消息内容*/
    private String content;

    public String getContent() {
        return content;
    }
}
