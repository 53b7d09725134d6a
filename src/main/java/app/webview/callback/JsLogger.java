package app.webview.callback;

/**
 * Scoped logging at four levels; only logError carries a throwable.
 */
public interface JsLogger {
    void logDebug(String scope, String msg);

    void logError(String scope, String msg, Throwable throwable);

    void logInfo(String scope, String msg);

    void logWarn(String scope, String msg);
}
