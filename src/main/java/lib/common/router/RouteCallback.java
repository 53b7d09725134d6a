package lib.common.router;

import com.ralsavex.zzrouter.vo.RouteBus;

/**
 * Told how a RouteBus jump ended. errorCode is one of the router codes RouteBus.reportFailure
 * describes (-1 denied, -2 unknown route, -3 illegal protocol ...).
 */
public interface RouteCallback {
    void onSuccess(RouteBus routeBus);

    void onFailure(RouteBus routeBus, int errorCode);
}
