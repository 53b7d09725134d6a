/*
 * Two-outcome callback: a result string on success or a message string on failure.
 */
package app.webview.callback;

public interface NativeCallback {
    void onSuccess(String result);
    void onFailure(String message);
}
