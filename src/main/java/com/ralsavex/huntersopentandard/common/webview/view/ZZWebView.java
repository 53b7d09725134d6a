package com.ralsavex.huntersopentandard.common.webview.view;

import android.content.Context;
import android.webkit.WebView;

import java.util.Map;

/**
 * The WebView ZZProgressWebView hosts.
 */
public class ZZWebView extends WebView {

    public ZZWebView(Context context) {
        super(context);
    }

    public void loadUrlWithHeaders(String url, Map<String, String> headers) {
        loadUrl(url, headers);
    }
}
