/*
 * Holds the server's current time as text and turns it into a long: getTime parses currentTime
 * through the key-value store helper, handing it the device clock as the default value; for
 * example, a field of "5000" gives 5000.
 */
package com.ralsavex.huntersopentandard.launch.servertime.model;

import androidx.annotation.Keep;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import app.base.prefs.ServiceRegistry;

@Keep
public class ServerTime {
    public static ChangeQuickRedirect changeQuickRedirect;
    /*
     * 禁止混淆
     */
    private String currentTime;

    public long getTime() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4355, new Class[0], Long.TYPE);
        if (proxy.isSupported) {
            return ((Long) proxy.result).longValue();
        }
        return ServiceRegistry.getKeyValueStore().parseLong(currentTime, System.currentTimeMillis());
    }
}
