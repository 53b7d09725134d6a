package com.ralsavex.huntersopentandard.common.webview;

import android.app.Activity;
import android.net.Uri;
import android.webkit.ValueCallback;
import android.webkit.WebView;

/**
 * Gets the first claim on a page's file request (input type=file) before the container's own
 * chooser: the interceptor set here may answer the request itself and return true.
 */
public class FileChooserInterceptor {
    private static final FileChooserInterceptor INSTANCE = new FileChooserInterceptor();

    private Interceptor interceptor;

    public static FileChooserInterceptor getInstance() {
        return INSTANCE;
    }

    public void setInterceptor(Interceptor interceptor) {
        this.interceptor = interceptor;
    }

    public boolean intercept(WebView webView, ValueCallback<Uri[]> callback, Activity activity) {
        return interceptor != null && interceptor.intercept(webView, callback, activity);
    }

    public interface Interceptor {
        boolean intercept(WebView webView, ValueCallback<Uri[]> callback, Activity activity);
    }
}
