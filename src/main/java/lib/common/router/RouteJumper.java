package lib.common.router;

import android.content.Context;
import android.content.Intent;

import com.ralsavex.zzrouter.vo.RouteBus;

/**
 * Target of a route line of type 1: builds the Intent the router starts (the route extras are
 * added to it), or does its work itself and returns null.
 */
public interface RouteJumper {
    Intent jump(Context context, RouteBus routeBus);
}
