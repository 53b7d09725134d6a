package com.ralsavex.huntersopentandard.common.webview.event;

/**
 * The result a closing web page leaves for the page under it.
 */
public class PageResultEvent {

    private String result;

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }
}
