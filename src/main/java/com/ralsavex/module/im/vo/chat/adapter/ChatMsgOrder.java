/*
 * Represents an order message whose details arrive as JSON in the MessageVo extend field. The
 * constructor parses that JSON into a temporary ChatMsgOrder, using this class as its own JSON
 * shape. It then copies the order id, sender, status and operation texts, picture, jump URL,
 * latest operation time and info id from that temporary object.
 */
package com.ralsavex.module.im.vo.chat.adapter;

import androidx.annotation.Keep;

import com.ralsavex.im.sdk.db.bean.MessageVo;
import com.ralsavex.im.sdk.utils.JsonUtils;

import lib.common.util.helper.AppHelper;

@Keep
public class ChatMsgOrder extends ChatMsgBase {
    private String orderId;
    private String fromId;
    // 订单状态文案
    private String statusText;
    // 操作文案
    private String operationText;
    private String pic;
    private String jumpUrl;
    // 订单最近操作时间
    private String latestOpTime;

    public ChatMsgOrder(MessageVo msgVo) {
        super(msgVo);
        if (msgVo == null) {
            return;
        }

        // If the extend JSON yields no object, all the order fields stay null.
        ChatMsgOrder msgOrder = parseJson(msgVo.getExtend());
        if (msgOrder == null) {
            return;
        }

        orderId = msgOrder.getOrderId();
        fromId = msgOrder.getFromId();
        setInfoId(msgOrder.getInfoId());
        statusText = msgOrder.getStatusText();
        operationText = msgOrder.getOperationText();
        pic = msgOrder.getPic();
        jumpUrl = msgOrder.getJumpUrl();
        // Read from the field directly because the getter converts it to a long.
        latestOpTime = msgOrder.latestOpTime;
    }

    public static ChatMsgOrder parseJson(String extend) {
        return JsonUtils.fromJson(extend, ChatMsgOrder.class);
    }

    @Override
    public MessageVo generate() {
        // Only the base fields are written; this class does not store the order fields back into
        // the MessageVo.
        return super.generate();
    }

    public String getFromId() {
        return fromId;
    }

    public String getJumpUrl() {
        return jumpUrl;
    }

    public long getLatestOpTime() {
        // The time is kept as a string and parsed on each call, with 0 as the default.
        return AppHelper.getNumberUtils()
                .parseLongOrDefault(latestOpTime, 0);
    }

    public String getOperationText() {
        return operationText;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getPic() {
        return pic;
    }

    public String getStatusText() {
        return statusText;
    }

    @Override
    public int getType() {
        return 101;
    }
}
