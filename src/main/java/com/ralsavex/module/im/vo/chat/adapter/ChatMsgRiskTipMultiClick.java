/*
 * Carries a warning bar that can be clicked more than once, built locally from a
 * ChatSpamMsgMultiClickVo and always marked as received. check downcasts a ChatMsgBase whose type
 * is 1008, matching getType. The span cache fields hold a caller-built Spannable with a key, which
 * is -1 until set.
 */
package com.ralsavex.module.im.vo.chat.adapter;

import android.text.Spannable;

import androidx.annotation.Keep;
import androidx.annotation.Nullable;

import com.ralsavex.module.im.vo.chat.ChatSpamMsgMultiClickVo;

/**
 * 可多次点击的警告条
 */
@Keep
public class ChatMsgRiskTipMultiClick extends ChatMsgBase {
    private ChatSpamMsgMultiClickVo mMultiClickVo;

    private Spannable mSpanCache;
    private int mSpanCacheKey = -1;

    /**
     * The user id and target uid both take targetUid; the time and client id come from the caller.
     */
    public ChatMsgRiskTipMultiClick(long clientId, long targetUid, long time, ChatSpamMsgMultiClickVo vo) {
        setClientId(clientId);
        setUserId(targetUid);
        setTargetUid(targetUid);
        setTime(time);
        setReceived(true);
        mMultiClickVo = vo;
    }

    @Nullable
    public static ChatMsgRiskTipMultiClick check(ChatMsgBase base) {
        if (base == null || base.getType() != 1008) {
            return null;
        }
        return (ChatMsgRiskTipMultiClick) base;
    }

    @Override
    public int getType() {
        return 1008;
    }

    public ChatSpamMsgMultiClickVo getMultiClickVo() {
        return mMultiClickVo;
    }

    public Spannable getSpanCache() {
        return mSpanCache;
    }

    public int getSpanCacheKey() {
        return mSpanCacheKey;
    }

    public void setSpanCache(Spannable spanCache) {
        mSpanCache = spanCache;
    }

    public void setSpanCacheKey(int spanCacheKey) {
        mSpanCacheKey = spanCacheKey;
    }
}
