package com.ralsavex.huntersopentandard.common.pay.vo;

import androidx.annotation.Keep;

/**
 * 支付请求带给微信、支付结果原样带回的附加数据（json）
 */
@Keep
public class PayExtDataVo {
    /** 支付类型，"0" 为本页面处理的支付 */
    private String payType;
    private String orderId;
    private String orderCategory;

    public String getPayType() {
        return payType;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getOrderCategory() {
        return orderCategory;
    }
}
