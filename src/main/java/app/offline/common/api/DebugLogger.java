package app.offline.common.api;

/**
 * Where the offline packages' debug log goes.
 */
public interface DebugLogger {
    void info(String tag, String message);

    void verbose(String tag, String message);

    void error(String tag, String message, Throwable throwable);
}
