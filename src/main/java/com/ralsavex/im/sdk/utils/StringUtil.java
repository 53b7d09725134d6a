package com.ralsavex.im.sdk.utils;

/**
 * Null-safe emptiness checks on strings.
 */
public final class StringUtil {

    private StringUtil() {
    }

    /**
     * @return true for null and for ""
     */
    public static boolean isEmpty(CharSequence text) {
        return text == null || text.length() == 0;
    }

    public static boolean isNotEmpty(CharSequence text) {
        return !isEmpty(text);
    }

    public static boolean isNullOrEmpty(CharSequence text) {
        return isEmpty(text);
    }
}
