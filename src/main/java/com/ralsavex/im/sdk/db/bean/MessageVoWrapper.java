package com.ralsavex.im.sdk.db.bean;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

/**
 * 在消息的扩展字段（json对象）中读写没有独立列的附加值
 */
abstract class MessageVoWrapper {
    private final MessageVo messageVo;

    MessageVoWrapper(MessageVo messageVo) {
        this.messageVo = messageVo;
    }

    private JsonObject readExtend() {
        String extend = messageVo.getExtend();
        if (extend != null && !extend.isEmpty()) {
            try {
                JsonElement e = JsonParser.parseString(extend);
                if (e.isJsonObject()) {
                    return e.getAsJsonObject();
                }
            } catch (RuntimeException ignored) {
                // 非json的扩展内容按空处理
            }
        }
        return new JsonObject();
    }

    protected String get(String key) {
        JsonElement e = readExtend().get(key);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    protected void put(String key, String value) {
        JsonObject o = readExtend();
        o.addProperty(key, value);
        messageVo.setExtend(o.toString());
    }
}
