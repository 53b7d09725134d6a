/*
 * Value object carrying the fields of one log record. fromBundle fills it from string extras of a
 * bundle, passing each through StringSanitizer.sanitize, and returns null for a null bundle.
 * version and versionTag keep their defaults here; LegoIntentHandler overwrites them before
 * writing.
 */
package app.lego;

import android.os.Bundle;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import app.webview.ui.StringSanitizer;

/**
 * 相当于bundle一次过传递相关参数
 *
 */
public class LegoParams {
    public static ChangeQuickRedirect changeQuickRedirect;

    public String version = "v1.0.0";
    public String cookieId;
    public String uid;
    public String actionType;
    public String dataPool;
    public String source;
    public String idPool;
    public String cateId;
    public String cityId;
    public String backup;
    public String pageType;
    public boolean openClient;
    public String versionTag = "2,7_lego";

    /**
     * 从bundle中获得参数
     *
     * @param bundle
     * @return
     */
    public static LegoParams fromBundle(Bundle bundle) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{bundle}, null, changeQuickRedirect, true, 6161, new Class[]{Bundle.class}, LegoParams.class);
        if (result.isSupported) {
            return (LegoParams) result.result;
        }
        // A null bundle yields null rather than an empty record.
        if (bundle == null) return null;
        LegoParams params = new LegoParams();
        params.cookieId = StringSanitizer.sanitize(bundle.getString("cookie_id"));
        params.uid = StringSanitizer.sanitize(bundle.getString("uid"));
        params.cityId = StringSanitizer.sanitize(bundle.getString("lego_cityid"));
        params.backup = StringSanitizer.sanitize(bundle.getString("backup"));
        // The source field is read from the key "sourse", exactly as spelled here.
        params.source = StringSanitizer.sanitize(bundle.getString("sourse"));
        params.idPool = StringSanitizer.sanitize(bundle.getString("idpool"));
        params.pageType = StringSanitizer.sanitize(bundle.getString("actionlog_pagetype"));
        params.actionType = StringSanitizer.sanitize(bundle.getString("actionlog_actiontype"));
        params.cateId = StringSanitizer.sanitize(bundle.getString("lego_cateid"));
        params.dataPool = StringSanitizer.sanitize(bundle.getString("actionlog_datapool"));
        // openClient is false when the key is absent.
        params.openClient = bundle.getBoolean("lego_isopenclient", false);
        return params;
    }

}
