/*
 * Carries the total unread count of like messages as one integer.
 */
package com.ralsavex.module.im.vo;

import androidx.annotation.Keep;

/**
 * 点赞未读数实体
 */
@Keep
public class UnreadPraiseMsgCountResp {

    private int count; //总未读数量

    public int getCount() {
        return count;
    }
}
