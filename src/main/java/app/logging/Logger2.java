/*
 * Both methods hand the message to PatchProxy with a null receiver and ignore the result, so
 * without a patch neither one produces output.
 */
package app.logging;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Logging entry points. The bodies hold nothing but the Robust patch hook.
 */
public class Logger2 {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static void log(String message) {
        if (PatchProxy.proxy(new Object[]{message}, null, changeQuickRedirect, true, 5792, new Class[]{String.class},
                void.class).isSupported) {}
    }

    public static void logError(String message) {
        if (PatchProxy.proxy(new Object[]{message}, null, changeQuickRedirect, true, 5794, new Class[]{String.class},
                void.class).isSupported) {}
    }
}
