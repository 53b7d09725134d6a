package app.offline.update.local;

import com.meituan.robust.ChangeQuickRedirect;

import app.offline.common.log.DebugLog;

/**
 * Local set-up of the offline directories and the built-in package (the steps run inline by
 * OfflinePackageManager and OfflineInitTask under this class's patch ids).
 */
public class OfflineLocalInit {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static void log(String message) {
        DebugLog.log("[%s] %s", "OfflineLocalInit", message);
    }
}
