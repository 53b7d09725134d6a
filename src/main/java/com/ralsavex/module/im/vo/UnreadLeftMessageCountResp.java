/*
 * Carries the total unread count of the left message list as one integer.
 */
package com.ralsavex.module.im.vo;

import androidx.annotation.Keep;

/**
 * 未读信息数量返回值
 */
@Keep
public class UnreadLeftMessageCountResp {

    private int count; //总未读数量

    public int getCount() {
        return count;
    }
}
