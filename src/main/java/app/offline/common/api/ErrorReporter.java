package app.offline.common.api;

/**
 * Receives the errors the offline packages catch.
 */
public interface ErrorReporter {
    void report(String message, Throwable e);
}
