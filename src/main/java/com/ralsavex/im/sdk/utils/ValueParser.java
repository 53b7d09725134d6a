package com.ralsavex.im.sdk.utils;

/**
 * 数据库字符串列的数值解析，空或非法返回0
 */
public final class ValueParser {
    private ValueParser() {
    }

    public static long toLong(String value) {
        try {
            return value == null ? 0 : Long.parseLong(value.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public static int toInt(String value) {
        try {
            return value == null ? 0 : Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
