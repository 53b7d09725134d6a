package com.ralsavex.huntersopentandard.common.webview;

import android.app.Activity;

import com.ralsavex.zzrouter.vo.RouteBus;

import java.util.Map;

import app.router.UrlRouter;

/**
 * Opens a url in a new web container page (the route core/web/jump); each prop (e.g. "title") is
 * passed as a route param of that page.
 */
public final class WebViewJumper {

    private WebViewJumper() {
    }

    public static void jump(Activity activity, String url, Map<String, String> props) {
        RouteBus bus = UrlRouter.parse("zzhunterstandard://jump/core/web/jump").setParam("url", url);
        if (props != null) {
            for (Map.Entry<String, String> prop : props.entrySet()) {
                bus.setParam(prop.getKey(), prop.getValue());
            }
        }
        bus.navigate(activity);
    }
}
