/*
 * Logging interface with two abstract sinks, logMessage and logError, to which every default
 * method forwards.
 */
package app.base.store;

import androidx.annotation.NonNull;

@Deprecated
public interface Logger2 {

    void logMessage(@NonNull String tag, String message);

    void logError(@NonNull String message, Throwable error);

    default void log(@NonNull String tag, String message) {
        logMessage(tag, message);
    }

    /**
     * Joins tag and message with ": " and passes no throwable, so error("Net", "timeout") logs
     * "Net: timeout" with a null error.
     */
    default void error(@NonNull String tag, String message) {
        logError(tag + ": " + message, null);
    }

    default void error(@NonNull String tag, Throwable error) {
        logError(tag, error);
    }

    default void logException(@NonNull String tag, Throwable error) {
        logError(tag, error);
    }
}
