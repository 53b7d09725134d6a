package com.ralsavex.base.share.framework;

import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import app.base.prefs.ServiceRegistry;

/**
 * Holds the app's WeChat API object, made on first use with the WeChat app id from ShareSdkConfig.
 */
public final class WxApiHolder {

    private static IWXAPI sWxApi;

    private WxApiHolder() {
    }

    public static synchronized IWXAPI getWxApi() {
        if (sWxApi == null) {
            sWxApi = WXAPIFactory.createWXAPI(ServiceRegistry.getActivityResources().getAppContext(),
                    ShareSdkConfig.getWechatAppId());
        }
        return sWxApi;
    }
}
