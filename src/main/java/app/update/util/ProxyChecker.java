/*
 * Reports whether an HTTP proxy is configured, judged only from the JVM system properties
 * http.proxyHost and http.proxyPort. The context is used only as an argument to the redirect.
 */
package app.update.util;

import android.content.Context;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class ProxyChecker {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static boolean isProxySet(Context context) {
   
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 4638, new Class[]{Context.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        String property = System.getProperty("http.proxyHost");
        String property2 = System.getProperty("http.proxyPort");
        // A missing port becomes -1, so a host with no port gives false. A non-numeric port throws
        // NumberFormatException.
        int parseInt = Integer.parseInt(property2 != null ? property2 : "-1");
        // True only for a non-empty host and a port other than -1. For example, host set with port
        // 0 counts as a proxy.
        return (TextUtils.isEmpty(property) || parseInt == -1) ? false : true;
    }
}
