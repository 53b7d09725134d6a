package com.ralsavex.module.im.vo.chat;

import androidx.annotation.Keep;

/**
 * 微信支付标签（聊天页商品数据的一部分，由接口json填充）
 */
@Keep
public class ChatWxPayLabel {
}
