package lib.common.router.model;

import android.content.Context;

import com.ralsavex.zzrouter.vo.RouteBus;

/**
 * Target of an "invoke" route: the router creates it with its (String, String) constructor,
 * injects the route extras into its @RouteParam fields and calls invoke.
 */
public abstract class InvokeLine {
    protected final String source;
    protected final String caller;

    protected InvokeLine(String source, String caller) {
        this.source = source;
        this.caller = caller;
    }

    public abstract void invoke(Context context, RouteBus routeBus);
}
