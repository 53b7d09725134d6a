package com.ralsavex.base.share.framework;

/**
 * Ids of the share platforms, set once at start.
 */
public final class ShareSdkConfig {

    private static String sWechatAppId;
    private static String sQqAppId;
    private static String sWeiboAppKey;
    private static String sWeiboRedirectUrl;

    private ShareSdkConfig() {
    }

    public static void init(String wechatAppId, String qqAppId, String weiboAppKey, String weiboRedirectUrl) {
        sWechatAppId = wechatAppId;
        sQqAppId = qqAppId;
        sWeiboAppKey = weiboAppKey;
        sWeiboRedirectUrl = weiboRedirectUrl;
    }

    public static String getWechatAppId() {
        return sWechatAppId;
    }

    public static String getQqAppId() {
        return sQqAppId;
    }
}
