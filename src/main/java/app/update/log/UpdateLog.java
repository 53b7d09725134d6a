/*
 * Static, switch-controlled front end for update logging. debug, info, error and errorThrowable
 * each test isLoggable against the shared enabled flag and level threshold, then hand the text or
 * throwable to the shared LogPrinter under the current tag. Because enabled starts false, nothing
 * is printed until setTag receives a non-empty tag.
 */
package app.update.log;

import android.text.TextUtils;
import android.util.Log;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 更新的Log日志（只有打开logTag的值才会打印）
 */

public final class UpdateLog {
    public static String tag = "[ZZUpdate]";//日志的tag
    public static boolean enabled;
    /**
     * Lowest Android priority that passes isLoggable. 10 is above ASSERT (7), so it blocks every
     * call.
     */
    public static int level = 10;
    public static LogPrinter printer = new LogPrinter();

    public static ChangeQuickRedirect changeQuickRedirect;

    public static void setTag(String logTag) {
        if (PatchProxy.proxy(new Object[]{logTag}, null, changeQuickRedirect, true, 7025, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }

        // A non-empty tag opens every priority by setting level to 0. A null or empty tag disables
        // logging, restores level 10 and clears the tag.
        if (!TextUtils.isEmpty(logTag)) {
            // 可以log
            enabled = true;
            level = 0;
            tag = logTag;
        } else {
            enabled = false;
            level = 10;
            tag = "";
        }
    }

    public static void debug(String msg) {
        if (PatchProxy.proxy(new Object[]{msg}, null, changeQuickRedirect, true, 7028, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (isLoggable(Log.DEBUG)) printer.printLog(Log.DEBUG, tag, msg, null);
    }

    public static void info(String msg) {
        if (PatchProxy.proxy(new Object[]{msg}, null, changeQuickRedirect, true, 7030, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (isLoggable(Log.INFO)) printer.printLog(Log.INFO, tag, msg, null);
    }

    public static void error(String msg) {
        if (PatchProxy.proxy(new Object[]{msg}, null, changeQuickRedirect, true, 7034, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (isLoggable(Log.ERROR)) printer.printLog(Log.ERROR, tag, msg, null);
    }

    public static void errorThrowable(Throwable throwable) {
        if (PatchProxy.proxy(new Object[]{throwable}, null, changeQuickRedirect, true, 7036, new Class[]{Throwable.class}, Void.TYPE).isSupported) {
            return;
        }
        // The message is null, so printLog prints only the throwable's stack trace.
        if (isLoggable(Log.ERROR)) printer.printLog(Log.ERROR, tag, null, throwable);
    }

    public static boolean isLoggable(int level) {
        // The parameter shadows the field, hence UpdateLog.level. Example: after setTag("x"),
        // ERROR (6) >= 0 and enabled is true, so the call logs.
        return enabled && level >= UpdateLog.level;
    }
}
