/*
 * Logger with four scoped levels: debug, info, warn and error. Every default method is shorthand
 * that forwards to one of the four abstract level methods. Arguments pass through unchanged except
 * in the two error forms that build a missing value.
 */
package app.webview.callback;

public interface JsLogger {
    void logDebug(String scope, String msg);

    void logError(String scope, String msg, Throwable throwable);

    void logInfo(String scope, String msg);

    void logWarn(String scope, String msg);

    // The container's callers log in these shorter forms; each maps onto a level above.
    default void debug(String scope, String msg) {
        logDebug(scope, msg);
    }

    default void d(String scope, String msg) {
        logDebug(scope, msg);
    }

    default void log(String scope, String msg) {
        logInfo(scope, msg);
    }

    default void warn(String scope, String msg) {
        logWarn(scope, msg);
    }

    default void error(String scope, Throwable throwable) {
        // The message is the throwable's string form, so a null throwable logs the text "null".
        logError(scope, String.valueOf(throwable), throwable);
    }

    default void error(String scope, String msg, Throwable throwable) {
        logError(scope, msg, throwable);
    }

    /**
     * With no scope given, the message is also used as the scope tag.
     */
    default void logError(String msg, Throwable throwable) {
        logError(msg, msg, throwable);
    }
}
