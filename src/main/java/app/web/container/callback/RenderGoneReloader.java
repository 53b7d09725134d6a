/*
 * Handles the reload action of a web error widget by discarding the current WebView and rebuilding
 * it. The view is detached from its parent and destroyed, then the container layout reloads in a
 * fresh WebView. A failure during the rebuild is reported to the APM logger and surfaced as a
 * failure message through the native callback, and then the widget is dismissed.
 */
package app.web.container.callback;

import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.WebView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ralsavex.module.webview.container.WebContainer;
import com.ralsavex.module.webview.container.widget.WebContainerLayout;
import com.ralsavex.module.webview.container.widget.WebViewErrorWidget;

public final class RenderGoneReloader implements WebViewErrorWidget.ErrorCallback {

    public static ChangeQuickRedirect changeQuickRedirect;
    public final WebView webView;
    public final WebContainerLayout containerLayout;
    public final WebViewErrorWidget errorWidget;

    public RenderGoneReloader(WebView webView, WebContainerLayout containerLayout, WebViewErrorWidget errorWidget) {
        this.webView = webView;
        this.containerLayout = containerLayout;
        this.errorWidget = errorWidget;
    }

    @Override
    public void onReload() {

        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 8803, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        ViewGroup parent = null;
        // Detaching comes first because a WebView should be out of the view hierarchy before
        // destroy is called; a missing or non-ViewGroup parent skips the removal.
        ViewParent parentView = webView.getParent();
        if (parentView instanceof ViewGroup) {
            parent = ((ViewGroup) parentView);

        }
        if (parent != null) {
            parent.removeView(webView);
        }
        webView.destroy();

        try {
            // Reuses the existing factory and client delegates so the new view keeps the same
            // callbacks, then loads the last url with its arguments.
            containerLayout.reloadInNewWebView();
        } catch (Throwable throwable) {
            // Catching Throwable stops errors as well as exceptions from escaping; the report
            // carries the throwable's class name and text.
            WebContainer.instance.getApmLogger().report(
                    "onRenderProcessGoneReloadError",
                    "type",
                    throwable.getClass().getName(),
                    "exception",
                    throwable.toString()
            );
            WebContainer.instance.getWebProvider().getNativeCallback().onFailure("重新加载失败，请稍后重试!");
        }
        // Reached after the reload succeeds or after its failure is reported, unless the reporting
        // itself throws.
        errorWidget.dismiss();
    }

    @Override
    public void onClose() {

    }
}
