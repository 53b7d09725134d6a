package com.ralsavex.uilib.dialog.web;

import android.webkit.WebSettings;
import android.webkit.WebView;

import app.util.LogUtil;

/**
 * Common setup of the old container's WebView. released tells whether the last WebView set up
 * here has been destroyed.
 */
public class WebViewHelper {
    public static boolean released = true;

    /**
     * Lets pages run JavaScript and keep DOM storage, lays them out at their viewport width and
     * keeps file urls from reaching other files or origins.
     */
    public static void setup(WebView webView) {
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setDatabaseEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setMediaPlaybackRequiresUserGesture(false);
        settings.setAllowFileAccess(false);
        settings.setAllowFileAccessFromFileURLs(false);
        settings.setAllowUniversalAccessFromFileURLs(false);
        settings.setSavePassword(false);
        webView.removeJavascriptInterface("searchBoxJavaBridge_");
        webView.removeJavascriptInterface("accessibility");
        webView.removeJavascriptInterface("accessibilityTraversal");
    }

    public static void onLoadUrl(WebView webView, String url) {
        LogUtil.d("WebViewHelper load " + url + " in " + webView);
    }
}
