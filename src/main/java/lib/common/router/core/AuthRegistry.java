package lib.common.router.core;

import com.ralsavex.zzrouter.vo.RouteBus;

import java.util.HashMap;
import java.util.Map;

import lib.common.router.model.RouteAuth;

/**
 * The route table's auth entries by page (filled by the router boot step). A page with no entry
 * takes every jump source.
 */
public final class AuthRegistry {
    public static final AuthRegistry instance = new AuthRegistry();

    public final Map<String, RouteAuth> authMap = new HashMap<>();

    /**
     * The key of the bus's page, in the form of RouteAuth.authKey.
     */
    public String getAuthKey(RouteBus routeBus) {
        return routeBus.module + "/" + routeBus.page;
    }
}
