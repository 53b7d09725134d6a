package com.ralsavex.module.im.vo.chat;

import androidx.annotation.Keep;

/**
 * 商品卡片标签位置（聊天页商品数据的一部分，由接口json填充）
 */
@Keep
public class IMLabelVo {
}
