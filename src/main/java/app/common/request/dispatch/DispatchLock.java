package app.common.request.dispatch;

import com.meituan.robust.ChangeQuickRedirect;

import request.core.Dispatcher;

/**
 * The lock ApiService takes while it picks the default Dispatcher, and the holder of that
 * dispatcher: an HttpDispatcher, made on first use.
 */
public class DispatchLock {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static Dispatcher defaultImpl;

    public static synchronized Dispatcher defaultImpl() {
        if (defaultImpl == null) {
            defaultImpl = new HttpDispatcher();
        }
        return defaultImpl;
    }
}
