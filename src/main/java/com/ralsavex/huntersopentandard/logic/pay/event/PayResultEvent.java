package com.ralsavex.huntersopentandard.logic.pay.event;

/**
 * 微信支付结果：错误码（0 成功）、附加数据与订单
 */
public class PayResultEvent {
    private int errCode;
    private String extData;
    private String orderId;
    private String orderCategory;

    public int getErrCode() {
        return errCode;
    }

    public void setErrCode(int errCode) {
        this.errCode = errCode;
    }

    public String getExtData() {
        return extData;
    }

    public void setExtData(String extData) {
        this.extData = extData;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getOrderCategory() {
        return orderCategory;
    }

    public void setOrderCategory(String orderCategory) {
        this.orderCategory = orderCategory;
    }
}
