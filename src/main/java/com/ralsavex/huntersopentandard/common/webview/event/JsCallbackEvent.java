package com.ralsavex.huntersopentandard.common.webview.event;

/**
 * Posted by a business page to answer the old container's page: the page's function named
 * callback hears {code 0, "业务方回调"}.
 */
public class JsCallbackEvent {
    private String callback;

    public JsCallbackEvent(String callback) {
        this.callback = callback;
    }

    public String getCallback() {
        return callback;
    }
}
