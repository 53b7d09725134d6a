package com.ralsavex.module.im.vo.chat;

import androidx.annotation.Keep;

/**
 * 商品卡片信息（聊天页商品数据的一部分，由接口json填充）
 */
@Keep
public class RespGetProductCard {
}
