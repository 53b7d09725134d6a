/*
 * Sole JavaScript-facing entry point of the bridge. A page passes a native method name and a JSON
 * argument string, and the shared JsCallVerifier checks the call. Only on success is the call
 * packed into a JsCallRequest with the WebviewAPI and handed to the dispatcher given at
 * construction.
 */
package com.ralsavex.huntersopentandard.common.webview;

import android.webkit.JavascriptInterface;

import com.dortefen.lib.log.core.api.Logger;

public class JSCall {
    private WebviewAPI mAPI;
    private JsCallDispatcher mJSUtils;

    public JSCall(WebviewAPI api, JsCallDispatcher un) {
        this.mAPI = api;
        this.mJSUtils = un;
    }

    /**
     * Runs on the thread the WebView uses for JavaScript interface calls. Error, failed and
     * too-frequent outcomes are only logged, so the page gets no reply for a rejected call.
     */
    @JavascriptInterface
    public void executeCmd(final String nativeMethod, final String argsJsonStr) {
        Logger.log("开放给JS的唯一调用入口 nativeMethod:" + nativeMethod + " argsJsonStr:" + argsJsonStr);
        // 仅在校验通过时执行调用
        JsCallVerifier.getInstance().verify(new JsCallVerifier.VerifyCallback() {
            @Override
            public void onError() {
                Logger.log("JS调用校验出错，未执行 nativeMethod:" + nativeMethod);
            }

            @Override
            public void onFailed() {
                Logger.log("JS调用校验未通过，未执行 nativeMethod:" + nativeMethod);
            }

            @Override
            public void onFrequently() {
                Logger.log("JS调用过于频繁，未执行 nativeMethod:" + nativeMethod);
            }

            @Override
            public void onSuccess() {
                execute(nativeMethod, argsJsonStr);
            }

        });
    }

    private void execute(String nativeMethod, String argsJsonStr) {
        JsCallRequest jsCallRequest = new JsCallRequest();
        jsCallRequest.setMethodName(nativeMethod);
        jsCallRequest.setArgs(argsJsonStr);
        jsCallRequest.setApi(mAPI);
        mJSUtils.dispatch(jsCallRequest);
    }
}
