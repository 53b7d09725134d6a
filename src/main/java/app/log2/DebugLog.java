/*
 * Logging entry points with empty bodies: each method only consults the Robust patch proxy and
 * returns, so calls do nothing unless a patch supplies a body.
 */
package app.log2;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 日志空实现，仅保留调用入口
 */
public class DebugLog {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static void logDebug(String tag) {
        if (PatchProxy.proxy(new Object[]{tag}, null, changeQuickRedirect, true, 6057,
                new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
    }

    public static void logError(String error) {
        if (PatchProxy.proxy(new Object[]{error}, null, changeQuickRedirect, true, 6058,
                new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
    }

    /**
     * count reaches only the patch proxy, boxed as an Integer in the argument array.
     */
    public static void logWithCount(String msg, int count) {
        if (PatchProxy.proxy(new Object[]{msg, count}, null, changeQuickRedirect, true, 6059,
                new Class[]{String.class, int.class}, Void.TYPE).isSupported) {
            return;
        }
    }

}
