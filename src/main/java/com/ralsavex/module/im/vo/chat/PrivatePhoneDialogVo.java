package com.ralsavex.module.im.vo.chat;

/**
 * The dialog shown before dialing the other user's private number.
 */
public class PrivatePhoneDialogVo {
    private String title;
    private String content;

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }
}
