package lib.common.router.core;

import android.content.Context;

import com.ralsavex.zzrouter.vo.RouteBus;

import lib.common.router.error.ErrorCode;
import lib.common.trace.report.core.TraceLog;

/**
 * Reports a route that could not be followed: traced as jumpfail, then logged and passed to the
 * bus's callback by RouteBus.reportFailure. Nothing is started.
 */
public final class ErrorReporter {
    private ErrorReporter() {
    }

    public static void report(Context context, RouteBus routeBus, int errorCode) {
        TraceLog.reportError("zzrouter", "jumpfail", "routerurl", routeBus.toRouteUrl(),
                "errorcode", "" + ErrorCode.getCode(errorCode));
        routeBus.reportFailure(errorCode);
    }
}
