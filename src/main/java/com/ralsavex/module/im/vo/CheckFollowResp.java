/*
 * Carries the follow-check reply as one integer code, read through getIsFollow.
 */
package com.ralsavex.module.im.vo;

import androidx.annotation.Keep;

/**
 * 判断关注操作，返回码
 */
@Keep
public class CheckFollowResp {

    private int isFollow;


    public int getIsFollow() {
        return isFollow;
    }
}
