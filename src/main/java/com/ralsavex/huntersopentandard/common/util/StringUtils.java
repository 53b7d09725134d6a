package com.ralsavex.huntersopentandard.common.util;

import android.text.TextUtils;

/**
 * 字符串工具
 */
public class StringUtils {

    /**
     * True for a non-empty path that is not a network address (http, https or protocol-relative
     * "//"), e.g. "/sdcard/DCIM/a.jpg" or "file:///sdcard/a.jpg".
     */
    public static boolean isLocalPath(String path) {
        if (TextUtils.isEmpty(path)) {
            return false;
        }
        String lower = path.trim().toLowerCase();
        return !(lower.startsWith("http://") || lower.startsWith("https://") || lower.startsWith("//"));
    }
}
