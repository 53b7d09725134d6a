package com.ralsavex.im.sdk.db.bean;

/**
 * 商品消息的附加数据：按钮与卖家信息的原始json
 */
public class MessageVoWrapperGoodsInfo extends MessageVoWrapper {
    private MessageVoWrapperGoodsInfo(MessageVo messageVo) {
        super(messageVo);
    }

    public static MessageVoWrapperGoodsInfo getInstance(MessageVo messageVo) {
        return messageVo == null ? null : new MessageVoWrapperGoodsInfo(messageVo);
    }

    public String getComBtnRaw() {
        return get("comBtn");
    }

    public void setComBtnRaw(String raw) {
        put("comBtn", raw);
    }

    public String getHunterRaw() {
        return get("hunter");
    }

    public void setHunterRaw(String raw) {
        put("hunter", raw);
    }
}
