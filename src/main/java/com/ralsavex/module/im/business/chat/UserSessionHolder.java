package com.ralsavex.module.im.business.chat;

import android.os.Bundle;

import com.ralsavex.base.bean.UserBaseVo;
import com.ralsavex.module.im.vo.chat.ChatGoodsVo;

/**
 * Who talks about what on the chat page: the signed-in user, the user on the other side
 * ({@link #userInfo} is the same user, as the page's chat info names it), the goods the chat is
 * about, and the extras the page was opened with.
 */
public class UserSessionHolder {
    public final UserBaseVo selfUser;
    public final UserBaseVo targetUser;
    public final UserBaseVo userInfo;
    public final ChatGoodsVo goodsInfo;
    public final Bundle extraInfo;

    public UserSessionHolder(UserBaseVo selfUser, UserBaseVo targetUser, ChatGoodsVo goodsInfo, Bundle extraInfo) {
        this.selfUser = selfUser;
        this.targetUser = targetUser;
        this.userInfo = targetUser;
        this.goodsInfo = goodsInfo;
        this.extraInfo = extraInfo;
    }
}
