package app.skeleton.impl;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import app.offline.common.api.ErrorReporter;
import app.offline.common.log.DebugLog;

/**
 * Passes every report to DebugLog.error unchanged, unless the patch redirect handles the call
 * first.
 */
public class LogErrorReporter implements ErrorReporter {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void report(String message, Throwable e) {
        if (PatchProxy.proxy(new Object[]{message, e}, this, changeQuickRedirect, false, 9485,
            new Class[]{String.class, Throwable.class}, Void.TYPE).isSupported) {
            return;
        }
        DebugLog.error(message, e);
    }
}
