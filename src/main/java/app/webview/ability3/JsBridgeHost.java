/*
 * Interface through which a JS bridge reaches its environment. It covers the Android context and
 * the container host, a permission check by scope, and sending callback results with a state or
 * calling a JS method by name. It also reads the current page URL and loads a URL.
 */
package app.webview.ability3;

import android.content.Context;

import com.meituan.robust.ChangeQuickRedirect;
import com.ralsavex.module.webview.container.buz.bridge.IJSMethodParam;
import com.ralsavex.module.webview.container.buz.bridge.InterfaceCallbackState;

public interface JsBridgeHost {
    Context getContext();

    JsContainerHost getJsContainerHost();

    boolean checkPermission(
            String permissionScope
    );

    void sendJsCallback(String callbackId, InterfaceCallbackState state, IJSMethodParam data);

    void callJsMethod(String methodName, IJSMethodParam data);

    String getUrl();

    void loadUrlWithoutPermissionCheck(String url);

    final class DefaultImpls {
        public static ChangeQuickRedirect changeQuickRedirect;
    }
}
