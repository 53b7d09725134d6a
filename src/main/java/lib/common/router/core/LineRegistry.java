package lib.common.router.core;

import java.util.HashMap;
import java.util.Map;

import lib.common.router.model.RouteLine;

/**
 * The route table's lines by RouteLine.routeKey. Empty until a table is installed (the router boot
 * step), so until then every route is unknown.
 */
public final class LineRegistry {
    public static final Map<String, RouteLine> lines = new HashMap<>();

    private LineRegistry() {
    }
}
