package lib.common.web.resource;

import app.offline.OfflinePackageManager;
import app.web.resource.intercept.WebInterceptor;

/**
 * The old container's way to the offline packages: requests go through the same interceptor the
 * new container uses (a null answer lets the WebView load from the network).
 */
public class WebResourceManager {
    private static final WebResourceManager INSTANCE = new WebResourceManager();

    public static WebResourceManager getInstance() {
        return INSTANCE;
    }

    public WebInterceptor getInterceptor() {
        return OfflinePackageManager.getPackageUpdater().strategy;
    }
}
