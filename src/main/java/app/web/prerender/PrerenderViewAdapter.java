/*
 * Web view client delegate that returns the parent's layer type and, as a side effect of each
 * layer-type query, switches WebPrerender off.
 */
package app.web.prerender;

import android.webkit.WebView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.ralsavex.module.webview.prerender.WebPrerender;

import app.webview.callback.WebViewClientDelegate;

public final class PrerenderViewAdapter extends WebViewClientDelegate {

    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public int getLayerType(WebView view) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 9221, new Class[]{WebView.class}, Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        int layerType = super.getLayerType(view);

        // The parent's value is read first and returned unchanged; disabling goes through a static
        // call rather than per view, and is skipped when a patch handles the call.
        WebPrerender.setEnabled(false);

        return layerType;
    }

}
