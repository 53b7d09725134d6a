/*
 * Holds an id, start and end times, a price and an address, all as strings. status is the only
 * field with a setter.
 */
package com.ralsavex.huntersopentandard.common.webview.vo;

import androidx.annotation.Keep;

import java.io.Serializable;

@Keep
public class SecKillVo implements Serializable {

    /**
     * status is a string, so compare it with this value using equals, not ==.
     */
    public static final String STATUS_SEC_KILLING = "1";

    private String activityId;

    private String endTime;

    private String seckillPrice;

    private String seckillUrl;

    private String startTime;

    private String status;

    public String getActivityId() {
        return activityId;
    }

    public String getEndTime() {
        return endTime;
    }

    public String getSeckillPrice() {
        return seckillPrice;
    }

    public String getSeckillUrl() {
        return seckillUrl;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
