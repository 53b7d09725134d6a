/*
 * Builds the route string that ApiRequest.toUrl returns, by joining module, controller and action
 * under a fixed scheme prefix.
 */
package api.router.util;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * @Description 路由URL
 */
@Deprecated
public class RouteUrls {
    public static ChangeQuickRedirect changeQuickRedirect;


    /**
     * exampleapp://module/controller/action
     */
    public static String buildUrl(String module, String controller, String action) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{module, controller, action}, null, changeQuickRedirect, true, 9823, new Class[]{String.class, String.class, String.class}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        } else {
            return new StringBuilder("exampleapp://").append(module).append("/").append(controller).append("/").append(action).toString();
        }
    }

}
