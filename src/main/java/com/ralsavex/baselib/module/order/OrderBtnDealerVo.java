package com.ralsavex.baselib.module.order;

import androidx.annotation.Keep;

/**
 * 订单按钮处理数据
 */
@Keep
public class OrderBtnDealerVo {
}
