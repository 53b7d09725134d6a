/*
 * Implements DebugLogger so that each call is first offered to the patch redirect and returns at
 * once when the redirect reports that it handled it. Otherwise info only asks whether offline mode
 * is enabled, and verbose and error return without writing anything.
 */
package app.skeleton.impl;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import app.offline.OfflinePackageManager;
import app.offline.common.api.DebugLogger;

public class LogcatDebugLogger implements DebugLogger {
    public static ChangeQuickRedirect changeQuickRedirect;
    @Override
    public void info(String tag, String message) {
        if (PatchProxy
                .proxy(new Object[]{tag, message}, this, changeQuickRedirect, false, 9486,
                        new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // The boolean result is dropped, so any effect of info comes from this call alone.
        OfflinePackageManager.isOfflineEnabled();
    }

    @Override
    public void verbose(String tag, String message) {
        if (PatchProxy
                .proxy(new Object[]{tag, message}, this, changeQuickRedirect, false, 9488,
                        new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
    }

    @Override
    public void error(String tag, String message, Throwable throwable) {
        if (PatchProxy.proxy(new Object[]{tag, message, throwable}, this, changeQuickRedirect,
            false, 9489, new Class[]{String.class, String.class, Throwable.class},
            Void.TYPE).isSupported) {
            return;
        }
    }
}
