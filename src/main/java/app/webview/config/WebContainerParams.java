/*
 * Builds, once at class load, the shared query parameters for the web container. "t" takes the
 * container's home URL and "v" takes the app version. The static block also captures the web
 * provider's JS bridge info and size delegates into the static fields. The maps are public static
 * HashMaps, so any caller's change is seen by every other user.
 */
package app.webview.config;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.ralsavex.module.webview.container.WebContainer;

import app.webview.WebContainerConfig;
import app.webview.callback.JsBridgeInfo;
import app.webview.callback.SizeSource;

import java.util.HashMap;
import java.util.Map;

public final class WebContainerParams {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final WebContainerParams INSTANCE = new WebContainerParams();

    public static final Map<String, String> params = new HashMap<>();
    /** No context params: the url's own whitelist entries decide its cookies. */
    public static final Map<String, String> emptyContextParams = new HashMap<>();
    public static final JsBridgeInfo jsBridgeInfo;
    public static final SizeSource sizeSource;

    static {
        WebContainer container = WebContainer.INSTANCE;
        jsBridgeInfo = container.getWebProvider().ppuDelegate;
        sizeSource = container.getWebProvider().locationDelegate;
        String clientType = container.getHomeUrl();
        params.put("t", clientType);
        // The version comes from the patch result when the patch proxy reports supported.
        // Otherwise it comes from the container config, where a null config or a null appVersion
        // both become an empty string.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], container, WebContainer.changeQuickRedirect, false, 8046,
                new Class[0], String.class);
        String version;
        if (result.isSupported) {
            version = (String) result.result;
        } else {
            WebContainerConfig config = WebContainer.config;
            if (config != null) {
                version = config.appVersion;
                if (version == null) {
                    version = "";
                }
            } else {
                version = "";
            }
        }
        params.put("v", version);
    }
}
