/*
 * Mutable carrier that pairs an order id with an md5 string through plain getters and setters,
 * with no checks on either value.
 */
package com.ralsavex.module.im.vo.order;

import androidx.annotation.Keep;

@Keep
public class OrderMsgVo {
    private String md5;
    private String orderId;

    public String getMd5() {
        return md5;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }
}
