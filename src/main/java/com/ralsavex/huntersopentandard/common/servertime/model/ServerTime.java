/*
 * Holds the server's current time as a string and parses it to a long, using the device clock when
 * parsing fails.
 */
package com.ralsavex.huntersopentandard.common.servertime.model;

import androidx.annotation.Keep;

import lib.common.util.helper.AppHelper;

@Keep
public class ServerTime {
    /**
     * 当前服务器时间
     */
    private String currentTime;


    /**
     * 获取服务器时间，解析失败时使用本地时间
     */
    public long getTime() {
        return AppHelper.parser().parseLong(currentTime, System.currentTimeMillis());
    }
}
