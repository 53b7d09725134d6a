/*
 * Pairs a service name with an IP address string. Both are set and read through accessors and
 * printed by toString.
 */
package com.ralsavex.huntertools.vo;

import androidx.annotation.Keep;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

@Keep
public class NsdDevicesVo {

    public static ChangeQuickRedirect changeQuickRedirect;

    private String serviceName;

    /**
     * The IP is kept as text, and nothing here checks its format.
     */
    private String serviceIp;

    public String getServiceIp() {
        return this.serviceIp;
    }

    public String getServiceName() {
        return this.serviceName;
    }

    public void setServiceIp(String serviceIp) {
        this.serviceIp = serviceIp;
    }

    public void setServiceName(String serviceName) {
        this.serviceName = serviceName;
    }

    @Override
    public String toString() {
        // A supported PatchProxy result replaces the string built below. In that string, null
        // fields print as null.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5171, new Class[0], String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        return "NsdDevicesVo{serviceName='" + this.serviceName + '\'' + ", serviceIp='" + this.serviceIp + '\'' + '}';
    }
}
