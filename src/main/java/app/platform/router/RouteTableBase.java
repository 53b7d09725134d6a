package app.platform.router;

import java.util.ArrayList;
import java.util.List;

import lib.common.router.model.RouteAuth;
import lib.common.router.model.RouteLine;

/**
 * A route table: its constructor collects the subclass's routes (registerRoutes) and auth entries
 * (registerAuth); the router boot step copies them into LineRegistry and AuthRegistry.
 */
public abstract class RouteTableBase {
    public final List<RouteLine> routeLines = new ArrayList<>();
    public final List<RouteAuth> routeAuths = new ArrayList<>();

    protected RouteTableBase() {
        registerRoutes();
        registerAuth();
    }

    protected abstract void registerRoutes();

    protected abstract void registerAuth();

    /**
     * The route URL that an encoded web address is appended to (see UrlRouter.jumpPrefix).
     */
    public abstract String getJumpPrefix();

    /**
     * Registers targetClass under group/page/action; type 0 is an Activity, 1 a RouteJumper.
     */
    protected void addRoute(String group, String page, String action, Class<?> targetClass, int type) {
        routeLines.add(new RouteLine(group, page, action, targetClass, type));
    }
}
