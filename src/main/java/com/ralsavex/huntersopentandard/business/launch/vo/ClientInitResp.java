/*
 * Response body that exposes only the server time string, with no setter.
 */
package com.ralsavex.huntersopentandard.business.launch.vo;

import androidx.annotation.Keep;

@Keep
public class ClientInitResp {
    private String serverTime;

    public String getServerTime() {
        return serverTime;
    }

}
