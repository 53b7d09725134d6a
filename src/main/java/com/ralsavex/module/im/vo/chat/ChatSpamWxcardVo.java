package com.ralsavex.module.im.vo.chat;

import androidx.annotation.Keep;

/**
 * 风险提示中的微信名片数据
 */
@Keep
public class ChatSpamWxcardVo {
}
