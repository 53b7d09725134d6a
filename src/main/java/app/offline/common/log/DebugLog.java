package app.offline.common.log;

import android.util.Log;

import app.offline.common.api.DebugLogger;
import app.skeleton.impl.Services;

/**
 * Debug log of the offline packages: goes to the DebugLogger Services holds, else to logcat.
 */
public class DebugLog {
    private static final String TAG = "WebOffline";

    /**
     * With arguments the message is a String.format pattern; without, it is logged as it is.
     */
    public static void log(String format, Object... args) {
        String message = args == null || args.length == 0 ? format : String.format(format, args);
        DebugLogger logger = Services.logger();
        if (logger != null) {
            logger.info(TAG, message);
        } else {
            Log.d(TAG, message);
        }
    }

    public static void warn(String message) {
        DebugLogger logger = Services.logger();
        if (logger != null) {
            logger.info(TAG, message);
        } else {
            Log.w(TAG, message);
        }
    }

    public static void error(String message) {
        error(message, null);
    }

    public static void error(String message, Throwable e) {
        DebugLogger logger = Services.logger();
        if (logger != null) {
            logger.error(TAG, message, e);
        } else {
            Log.e(TAG, message, e);
        }
    }
}
