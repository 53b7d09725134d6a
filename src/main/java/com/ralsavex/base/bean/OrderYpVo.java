package com.ralsavex.base.bean;

import androidx.annotation.Keep;

/**
 * 订单赠品
 */
@Keep
public class OrderYpVo {
}
