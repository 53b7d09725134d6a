package com.ralsavex.module.im.vo.chat;

import androidx.annotation.Keep;

/**
 * 通用按钮（聊天页商品数据的一部分，由接口json填充）
 */
@Keep
public class CommonButtonVo {
}
