package lib.common.util.helper;

import com.tencent.bugly.crashreport.CrashReport;

import app.info.locator.AppContext;
import app.util.LogUtil;
import boot.crash.CrashLoggerHolder;

/**
 * Reports caught errors to the crash reporter, and user data that goes with later reports.
 */
public final class ErrorReporter {
    private static final ErrorReporter INSTANCE = new ErrorReporter();

    public static ErrorReporter get() {
        return INSTANCE;
    }

    public void report(String message, Throwable error) {
        LogUtil.error(message, error);
        CrashLoggerHolder.logger.logException(message, error);
    }

    public void report(String tag, String message) {
        report(tag + ": " + message, (Throwable) null);
    }

    public void reportException(String message, Throwable error) {
        report(message, error);
    }

    /** Logs a key and value worth following. */
    public void trace(String key, String value) {
        LogUtil.log("trace %s=%s", key, value);
    }

    public void putUserData(String key, String value) {
        try {
            CrashReport.putUserData(AppContext.INSTANCE.getContext(), key, value);
        } catch (Throwable t) {
            LogUtil.error("putUserData", t);
        }
    }
}
