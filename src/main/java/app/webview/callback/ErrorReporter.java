/*
 * Error sink whose default report method forwards its arguments unchanged to reportError.
 */
package app.webview.callback;

public interface ErrorReporter {
    void reportError(String msg, Throwable throwable);

    default void report(String msg, Throwable throwable) {
        reportError(msg, throwable);
    }
}
