package com.ralsavex.huntersopentandard.log.trace;

import android.util.Log;

import com.ralsavex.base.share.proxy.ShareInfoProxy;

/**
 * 页面埋点：页面、动作和成对的参数（key1, value1, key2, value2 ...）
 */
public class PageTracker {

    private static final String TAG = "PageTracker";

    /**
     * Writes one trace record, e.g. trace("appLaunch", "launchSkipClick", "optId", "7") gives
     * "appLaunch/launchSkipClick {optId=7}". A trailing key without a value is kept with an empty
     * value.
     */
    public static void trace(String page, String action, String... params) {
        StringBuilder record = new StringBuilder().append(page).append('/').append(action);
        if (params != null && params.length > 0) {
            record.append(" {");
            for (int i = 0; i < params.length; i += 2) {
                if (i > 0) {
                    record.append(", ");
                }
                record.append(params[i]).append('=').append(i + 1 < params.length ? params[i + 1] : "");
            }
            record.append('}');
        }
        Log.i(TAG, record.toString());
    }

    /**
     * A share record: the channel (the platform's ordinal, empty before one is chosen), the url
     * shared and the page's logParam.
     */
    public static void traceShare(String page, String action, ShareInfoProxy share) {
        trace(page, action, "channel", share.sharePlatform == null ? "" : String.valueOf(share.sharePlatform.ordinal()),
                "url", share.url, "logParam", share.logParam);
    }
}
