package com.ralsavex.huntersopentandard.common.webview.vo;

import androidx.annotation.Keep;

import java.io.Serializable;

/**
 * Where goods are: city, then the place within it.
 */
@Keep
public class LocationVo implements Serializable {

    private String city;

    private String local;

    public String getCity() {
        return city;
    }

    public String getLocal() {
        return local;
    }
}
