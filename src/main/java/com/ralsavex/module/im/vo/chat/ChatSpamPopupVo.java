package com.ralsavex.module.im.vo.chat;

import androidx.annotation.Keep;

/**
 * 风险提示弹窗，点击后跳转targetUrl
 */
@Keep
public class ChatSpamPopupVo {
    private String targetUrl;

    public String getTargetUrl() {
        return targetUrl;
    }
}
