package app.webview.callback;

import java.util.Map;

/**
 * Reports a tracking event identified by scope and action, with string params.
 */
public interface JsEventListener {
    void trackEvent(String scope, String action, Map<String, String> params);
}
