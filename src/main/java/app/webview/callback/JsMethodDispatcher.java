package app.webview.callback;

import app.web.container.callback.LegacyWebViewContainerHost;

/**
 * Dispatches a named method against a host and returns a string result.
 */
public interface JsMethodDispatcher {
    String dispatch(LegacyWebViewContainerHost host, String methodName);
    void notifyCallback(String callbackId);

    /**
     * Hands the WebView's first user agent on, as notifyCallback does.
     */
    default void onUserAgentInit(String userAgent) {
        notifyCallback(userAgent);
    }
}
