package com.ralsavex.huntersopentandard.common.util;

import android.net.Uri;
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

    /**
     * url with query text such as "a=1&b=2" appended to its query (before any "#" part); an empty
     * params leaves url as it is. appendParam("https://x.com/p?a=1#top", "b=2") gives
     * "https://x.com/p?a=1&b=2#top".
     */
    public static String appendParam(String url, String params) {
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(params)) {
            return url;
        }
        int hash = url.indexOf('#');
        String head = hash < 0 ? url : url.substring(0, hash);
        String tail = hash < 0 ? "" : url.substring(hash);
        String separator = !head.contains("?") ? "?" : (head.endsWith("?") || head.endsWith("&") ? "" : "&");
        return head + separator + params + tail;
    }

    /**
     * url with key=value (the value encoded) appended to its query.
     */
    public static String addParam(String url, String key, String value) {
        return appendParam(url, key + "=" + Uri.encode(value == null ? "" : value));
    }
}
