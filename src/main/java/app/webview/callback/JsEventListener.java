package app.webview.callback;

import java.util.Map;

/**
 * Reports a tracking event identified by scope and action, with string params.
 */
public interface JsEventListener {
    void trackEvent(String scope, String action, Map<String, String> params);

    /**
     * Tracks with any values; each becomes its string form, a null stays null.
     */
    default void track(String scope, String action, Map<String, ?> params) {
        Map<String, String> values = new java.util.LinkedHashMap<>();
        if (params != null) {
            for (Map.Entry<String, ?> e : params.entrySet()) {
                values.put(e.getKey(), e.getValue() == null ? null : String.valueOf(e.getValue()));
            }
        }
        trackEvent(scope, action, values);
    }
}
