/*
 * Read-only latitude/longitude pair; both stay 0 unless filled reflectively, since the class has
 * no setters.
 */
package com.ralsavex.login.vo;

import androidx.annotation.Keep;

/**
 * 经纬度model
 */
public class LocationVo {

    @Keep
    private double latitude = 0;
    @Keep
    private double longitude = 0;

    //<editor-fold desc="get">
    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }
    //</editor-fold>
}
