package com.ralsavex.im.module;

import com.dortefen.lib.log.core.api.Logger;

/**
 * 长连接埋点：分类、动作及成对的键值
 */
public final class ImTrace {
    private ImTrace() {
    }

    public static void trace(String category, String action, String... keyValues) {
        StringBuilder sb = new StringBuilder("imtrace ").append(category).append(' ').append(action);
        if (keyValues != null) {
            for (int i = 0; i + 1 < keyValues.length; i += 2) {
                sb.append(' ').append(keyValues[i]).append('=').append(keyValues[i + 1]);
            }
        }
        Logger.log(sb.toString());
    }
}
