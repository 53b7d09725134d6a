/*
 * Plain data for one report check item: public fields plus string constants for status and key
 * names. It defines no methods.
 */
package com.ralsavex.huntertools.vo;

import androidx.annotation.Keep;

/**
 * iosReport检测项返回信息
 */
@Keep
public class IosReportItem {
    /**
     * Plain string constants, and nothing in this class reads them.
     */
    public static final String COMMON = "common";
    public static final String WARNING = "warning";
    public static final String EXCEPTION = "exception";
    public static final String NORMAL = "normal";
    public static final String JUDGE = "judge";

    // 检测项的key
    public static final String KEY_CRASH_TIMES = "crashTimes";
    public static final String KEY_REBOOT_TIMES = "rebootTimes";
    public static final String KEY_BATTERY_RATE = "batterRate";
    public static final String KEY_BATTERY_CHARGE_TIMES = "batterChargeTimes";
    public static final String KEY_BASE_BAND = "baseBand";

    public boolean isTitle;
    public String key;
    public String status;
    public String name;
    public String value;
    public String loadValue;
    public String factoryValue;
    public String message;
    /**
     * These two start as empty strings rather than null, while every other String field starts
     * null.
     */
    public String itemValueType = "";
    public String itemValueTypeName = "";
}
