/*
 * Base class whose page hooks for loaded, started and reset events all do nothing. Subclasses
 * override only the hooks they need.
 */
package app.webview.callback;

import com.meituan.robust.ChangeQuickRedirect;

public class WebViewClientAdapter {
    public static ChangeQuickRedirect changeQuickRedirect;

    public void onPageLoaded(android.webkit.WebView view, String url,boolean success){

    }

    public void onPageStarted(android.webkit.WebView view, String url, android.graphics.Bitmap favicon){

    }

    public void onPageReset(){

    }
}
