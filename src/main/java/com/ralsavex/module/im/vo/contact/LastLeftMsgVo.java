/*
 * Carries the latest left message as a nickname, a comment and a time.
 * LeftMsgContactsItem.getInstance joins the first two as its content and uses the time as the
 * row's time.
 */
package com.ralsavex.module.im.vo.contact;

import androidx.annotation.Keep;

@Keep
public class LastLeftMsgVo {

    private String nickName;

    private String comment;

    private long time;

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }
}
