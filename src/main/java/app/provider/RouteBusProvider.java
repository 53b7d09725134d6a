/*
 * Gives login code the route to the main page. getRouteBus fills a RouteBus from UrlRouter with
 * module "core", page "mainPage" and action "jump". A Robust patch can return its own RouteBus
 * instead.
 */
package app.provider;

import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.ralsavex.zzrouter.vo.RouteBus;

import app.router.UrlRouter;

public final class RouteBusProvider implements app.login.data.RouteBusProvider {
    public static final RouteBusProvider instance = new RouteBusProvider();

    @Override
    public final RouteBus getRouteBus() {
        RouteBus routeBus;
        // Uses LoginProviderConfig's redirect slot with id 4454, so a patch written for that class
        // replaces this route.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, LoginProviderConfig.changeQuickRedirect, true, 4454, new Class[0], RouteBus.class);
        if (proxy.isSupported) {
            routeBus = (RouteBus) proxy.result;
        } else {
            routeBus = UrlRouter.createRoute();
            routeBus.module = "core";
            routeBus.page = "mainPage";
            routeBus.action = "jump";
        }
        return routeBus;
    }
}
