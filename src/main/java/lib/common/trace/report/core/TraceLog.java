package lib.common.trace.report.core;

import app.util.LogUtil;

/**
 * Trace records: a page type and an action type, then key/value pairs. They go to the log.
 */
public final class TraceLog {
    private TraceLog() {
    }

    public static void report(String pageType, String actionType, String... keyValues) {
        LogUtil.log(10, format(pageType, actionType, keyValues));
    }

    public static void reportError(String pageType, String actionType, String... keyValues) {
        LogUtil.log(30, format(pageType, actionType, keyValues));
    }

    private static String format(String pageType, String actionType, String... keyValues) {
        StringBuilder sb = new StringBuilder("[Trace] ").append(pageType).append(' ').append(actionType);
        for (int i = 0; i + 1 < keyValues.length; i += 2) {
            sb.append(' ').append(keyValues[i]).append('=').append(keyValues[i + 1]);
        }
        return sb.toString();
    }
}
