package web.offline.cache;

import android.content.Context;

import com.meituan.robust.ChangeQuickRedirect;

import app.offline.common.api.ActionTracker;
import app.offline.common.api.DebugLogger;
import app.offline.common.api.ErrorReporter;

/**
 * 离线配置的包装类
 */

public class OfflineConfig2 {
    public static ChangeQuickRedirect changeQuickRedirect;
    public Context context;
    public String name;
    /**
     * whether open web offline
     */
    public boolean enabled = false;

    /**
     * whether is debug mode
     */
    public boolean debug = false;

    /**
     * log 的 listener
     */
    public DebugLogger listener;

    /**
     * error 的捕捉 caller
     */
    public ErrorReporter caller;

    /**
     * 事件回调 listener
     */
    public ActionTracker callback;

    /**
     * whether the package built into the assets is unpacked on first start
     */
    public boolean builtInPackageEnabled = false;

    /**
     * offline type sent with the config request
     */
    public String offlineType;

    public OfflineConfig2(Builder builder){

    }

    /**
     * Both constructors leave every field at its declared default: enabled and debug false, the
     * references null.
     */
    public OfflineConfig2(){

    }

    /**
     * Holds the same fields as OfflineConfig2, with the same defaults.
     */
    public static class Builder {
        public static ChangeQuickRedirect changeQuickRedirect;
        public Context context;
        public String name;
        public boolean enabled = false;
        public boolean debug = false;
        public DebugLogger listener;
        public ErrorReporter caller;
        public ActionTracker callback;

        public Builder() {}

    }


}
