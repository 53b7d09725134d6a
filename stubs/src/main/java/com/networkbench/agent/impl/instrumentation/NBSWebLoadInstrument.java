// Stand-in for the Tingyun (networkbench) APM agent: WebView load wrappers. No agent runs, so each call
// is the view's own method: called directly on an android.webkit.WebView, and otherwise on the
// public method of the same name and argument count that the given object has.
package com.networkbench.agent.impl.instrumentation;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.lang.reflect.Method;
import java.util.Map;

public class NBSWebLoadInstrument {

    public static void loadUrl(Object webView, String url) {
        if (webView instanceof WebView) {
            ((WebView) webView).loadUrl(url);
        } else {
            invoke(webView, "loadUrl", url);
        }
    }

    public static void loadUrl(Object webView, String url, Map<String, String> additionalHttpHeaders) {
        if (webView instanceof WebView) {
            ((WebView) webView).loadUrl(url, additionalHttpHeaders);
        } else {
            invoke(webView, "loadUrl", url, additionalHttpHeaders);
        }
    }

    public static void loadDataWithBaseURL(Object webView, String baseUrl, String data, String mimeType,
                                           String encoding, String historyUrl) {
        if (webView instanceof WebView) {
            ((WebView) webView).loadDataWithBaseURL(baseUrl, data, mimeType, encoding, historyUrl);
        } else {
            invoke(webView, "loadDataWithBaseURL", baseUrl, data, mimeType, encoding, historyUrl);
        }
    }

    public static void setWebViewClient(Object webView, Object client) {
        if (webView instanceof WebView && client instanceof WebViewClient) {
            ((WebView) webView).setWebViewClient((WebViewClient) client);
        } else {
            invoke(webView, "setWebViewClient", client);
        }
    }

    private static void invoke(Object target, String name, Object... args) {
        if (target == null) {
            return;
        }
        for (Method method : target.getClass().getMethods()) {
            if (method.getName().equals(name) && method.getParameterTypes().length == args.length) {
                try {
                    method.invoke(target, args);
                } catch (ReflectiveOperationException e) {
                    throw new RuntimeException(e);
                }
                return;
            }
        }
    }
}
