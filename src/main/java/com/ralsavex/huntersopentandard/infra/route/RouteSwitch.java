package com.ralsavex.huntersopentandard.infra.route;

/**
 * 功能：页面是否经路由打开的开关。关闭时调用方直接用 Intent 打开页面
 */
public class RouteSwitch {

    /**
     * Off: callers start their page with an explicit intent (the direct intent carries the
     * take-picture token, the WizCamera route does not).
     */
    private static final boolean ENABLED = false;

    public static boolean isEnabled() {
        return ENABLED;
    }
}
