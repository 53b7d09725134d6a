/*
 * Reads the v payload of an order-detail dialog as JSON holding an order id.
 */
package com.ralsavex.module.im.vo.message;

import androidx.annotation.Keep;

import com.google.gson.JsonSyntaxException;

import lib.common.util.helper.AppHelper;

// 定义对话框的对象为订单的时候，需要去另外解析的JSON结构
@Keep
public class OrderDetailDialogMsgVo {
    String id;

    /**
     * Returns null unless k maps to TYPE_ORDER_DETAIL and v parses. A syntax error also gives
     * null; only JsonSyntaxException is caught here.
     */
    public static OrderDetailDialogMsgVo createInstance(DialogMsgVo dialogMsgVo) {
        OrderDetailDialogMsgVo detailMsgResult = null;
        if (dialogMsgVo != null && DialogMsgVo.TYPE_ORDER_DETAIL == dialogMsgVo.getTargetPage()) {
            try {
                detailMsgResult = AppHelper.json().fromJson(dialogMsgVo.getV(), OrderDetailDialogMsgVo.class);
            } catch (JsonSyntaxException jsonSyntaxException) {
                detailMsgResult = null;
            }
        }
        return detailMsgResult;
    }

    public String getId() {
        return id;
    }
}
