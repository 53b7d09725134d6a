package com.ralsavex.huntersopentandard.common.webview;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.ralsavex.module.webview.ability.app.callback.BackInterceptAbility;

import java.util.Map;

import app.router.UrlRouter;

/**
 * The old container's page actions: the leave-page pop, opening another old container page and
 * the urls a page may not load itself.
 */
public class WebviewHelper {

    /**
     * The same pop the new container shows for a page's setBackInterceptPop.
     */
    public static void showBackInterceptPop(WebviewFragment fragment,
                                            BackInterceptAbility.BackInterceptPopVo vo,
                                            BackInterceptCallback callback) {
        new BackInterceptAbility().showInterceptPop(fragment, vo, callback);
    }

    public static void jumpToWebview(Activity activity, String url, Map<String, Object> extras) {
        WebviewFragment.jumpToWebviewActivity(activity, url, extras);
    }

    /**
     * Urls that are not web pages: the app's own routes go through the router, other schemes
     * (tel:, mailto:, other apps) to the system. Returns true when the url was taken here.
     */
    public static boolean handleUrl(Activity activity, String url) {
        if (activity == null || TextUtils.isEmpty(url) || url.startsWith("http:") || url.startsWith("https:")
                || url.startsWith("about:") || url.startsWith("data:") || url.startsWith("file:") || url.startsWith("javascript:")) {
            return false;
        }
        if (url.startsWith("zzhunterstandard:")) {
            UrlRouter.parse(url).navigate(activity);
            return true;
        }
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return true;
    }

    public interface BackInterceptCallback extends BackInterceptAbility.PopActionListener {
    }
}
