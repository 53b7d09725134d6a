/*
 * Describes one report row as strings: a key and name, a measured value, factory and load values,
 * a status with message and result, and a type name, plus an isTitle flag that starts false.
 */
package com.ralsavex.huntersopentandard.business.check.vo;

import androidx.annotation.Keep;

/**
 * 单个ios检测项
 */
@Keep
public class IosReportItem {
    /**
     * Status strings; normal, warning and exception match the status comment below, while common
     * and judge are defined beside them.
     */
    public static final String NORMAL = "normal";
    public static final String WARNING = "warning";
    public static final String EXCEPTION = "exception";
    public static final String COMMON = "common";
    public static final String JUDGE = "judge";

    /**
     * 电池充电次数
     */
    public static final String KEY_BATTERY_CHARGE_TIMES = "batterChargeTimes";
    public static final String KEY_BATTERY_RATE = "batterRate";
    public static final String KEY_CRASH_TIMES = "crashTimes";
    public static final String KEY_REBOOT_TIMES = "rebootTimes";
    /**
     * 基带版本
     */
    public static final String KEY_BASE_BAND = "baseBand";
    public String key;
    public String name;

    public boolean isTitle = false;

    /**
     * 真实值描述
     */
    public String value;
    /**
     * 正常值描述
     */
    public String factoryValue;
    public String loadValue;
    /**
     * normal 正常，warning 警告，exception 异常
     */
    public String status;
    public String message;
    public String result;

    public String itemValueTypeName;
}
