package com.ralsavex.huntersopentandard.infra.route;

/**
 * 功能：页面是否经路由打开的开关。关闭时调用方直接用 Intent 打开页面
 */
public class RouteSwitch {

    /**
     * Off: the route table (app.routing.HunterRouteTable) holds no entry for the pages that
     * ask, so callers start their page with an explicit intent.
     */
    private static final boolean ENABLED = false;

    public static boolean isEnabled() {
        return ENABLED;
    }
}
