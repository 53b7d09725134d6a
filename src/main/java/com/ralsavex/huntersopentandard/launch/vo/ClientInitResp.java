/*
 * Carries the server time string; with only a getter, serverTime stays null unless filled from
 * outside, such as reflectively.
 */
package com.ralsavex.huntersopentandard.launch.vo;

import androidx.annotation.Keep;

import com.meituan.robust.ChangeQuickRedirect;

@Keep
public class ClientInitResp {
    public static ChangeQuickRedirect changeQuickRedirect;
    /*
     * 禁止混淆
     */
    private String serverTime;

    public ClientInitResp() {

    }

    public String getServerTime() {
        return serverTime;
    }
}
