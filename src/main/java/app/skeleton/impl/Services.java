/*
 * Serves one shared set of reporting services through static accessors. Each accessor first lets
 * the patch redirect supply the object; otherwise it returns the matching field of the lazily
 * created shared instance. The fields are public and are not set in this class, so callers receive
 * whatever was last assigned to them.
 */
package app.skeleton.impl;

import androidx.annotation.NonNull;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import app.offline.common.api.ActionTracker;
import app.offline.common.api.DebugLogger;
import app.offline.common.api.ErrorReporter;

/**
 * 对外提供上报服务
 */
public class Services {
    public static ChangeQuickRedirect changeQuickRedirect;
    public ActionTracker tracker;
    public ErrorReporter errorReporter;
    public DebugLogger logger;

    /**
     * The instance is created the first time Holder is touched, which is the first accessor call
     * that the redirect does not handle.
     */
    public static class Holder {
        public static ChangeQuickRedirect changeQuickRedirect;
        public static final Services INSTANCE = new Services();
    }

    @NonNull
    public static ActionTracker tracker() {
        // Static call, so no target object is passed and the static flag is true.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 9481,
            new Class[0], ActionTracker.class);
        if (result.isSupported) {
            return (ActionTracker) result.result;
        }
        return Holder.INSTANCE.tracker;
    }

    @NonNull
    public static ErrorReporter errorReporter() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 9482,
            new Class[0], ErrorReporter.class);
        if (result.isSupported) {
            return (ErrorReporter) result.result;
        }
        return Holder.INSTANCE.errorReporter;
    }

    @NonNull
    public static DebugLogger logger() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 9483,
            new Class[0], DebugLogger.class);
        if (result.isSupported) {
            return (DebugLogger) result.result;
        }
        return Holder.INSTANCE.logger;
    }
}
