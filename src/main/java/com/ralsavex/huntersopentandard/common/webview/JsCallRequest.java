package com.ralsavex.huntersopentandard.common.webview;

/**
 * One call a page made through JSCall.executeCmd: the WebviewAPI method's name, its arguments
 * (a JSON object's text) and the API that answers it.
 */
public class JsCallRequest {
    private String methodName;
    private String args;
    private WebviewAPI api;

    public String getMethodName() {
        return methodName;
    }

    public void setMethodName(String methodName) {
        this.methodName = methodName;
    }

    public String getArgs() {
        return args;
    }

    public void setArgs(String args) {
        this.args = args;
    }

    public WebviewAPI getApi() {
        return api;
    }

    public void setApi(WebviewAPI api) {
        this.api = api;
    }
}
