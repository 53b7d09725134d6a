package com.ralsavex.huntersopentandard.common.webview.event;

import com.ralsavex.huntersopentandard.common.login.event.LoginPendingEvent;

/**
 * A page's login call held back until the user has logged in; callback is the JS function to answer.
 */
public class WebviewLoginEvent extends LoginPendingEvent {

    private String callback;

    public String getCallback() {
        return callback;
    }

    public void setCallback(String callback) {
        this.callback = callback;
    }
}
