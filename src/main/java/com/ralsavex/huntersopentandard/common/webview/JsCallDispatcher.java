package com.ralsavex.huntersopentandard.common.webview;

import android.os.Handler;
import android.text.TextUtils;
import android.webkit.WebView;

import com.dortefen.lib.log.core.api.Logger;

import org.json.JSONException;
import org.json.JSONObject;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * Runs a page's call on the main thread: the WebviewAPI method of that name taking one
 * JSONObject gets the call's arguments. Answers go back to the page as callback(code, desc).
 */
public class JsCallDispatcher {
    private WebView webView;
    private Handler handler;

    public void setWebView(WebView webView) {
        this.webView = webView;
    }

    public void setHandler(Handler handler) {
        this.handler = handler;
    }

    public void dispatch(final JsCallRequest request) {
        if (handler == null) {
            return;
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                invoke(request);
            }
        });
    }

    private void invoke(JsCallRequest request) {
        WebviewAPI api = request.getApi();
        JSONObject args;
        try {
            args = TextUtils.isEmpty(request.getArgs()) ? new JSONObject() : new JSONObject(request.getArgs());
        } catch (JSONException e) {
            args = new JSONObject();
        }
        if (api == null) {
            return;
        }
        try {
            Method method = api.getClass().getMethod(request.getMethodName(), JSONObject.class);
            method.invoke(api, args);
        } catch (NoSuchMethodException e) {
            Logger.log("no WebviewAPI method " + request.getMethodName());
            callJS(args.optString("callback"), "-1", "no method " + request.getMethodName());
        } catch (IllegalAccessException | InvocationTargetException e) {
            Logger.v("WebviewAPI " + request.getMethodName(), e);
            callJS(args.optString("callback"), "-1", String.valueOf(e.getCause() != null ? e.getCause() : e));
        }
    }

    /**
     * Calls the page's function named callback with the result code and description.
     */
    public void callJS(String callback, String resultCode, String resultDesc) {
        if (webView == null || TextUtils.isEmpty(callback)) {
            return;
        }
        final String script = callback + "(" + JSONObject.quote(resultCode) + "," + JSONObject.quote(resultDesc) + ")";
        Runnable call = new Runnable() {
            @Override
            public void run() {
                if (webView != null) {
                    webView.evaluateJavascript(script, null);
                }
            }
        };
        if (handler != null) {
            handler.post(call);
        } else {
            call.run();
        }
    }
}
