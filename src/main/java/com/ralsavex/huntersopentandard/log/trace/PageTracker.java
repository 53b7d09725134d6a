package com.ralsavex.huntersopentandard.log.trace;

import com.ralsavex.base.share.proxy.ShareInfoProxy;
import com.ralsavex.huntertools.lego.LegoUtil;

/**
 * 页面埋点：页面、动作和成对的参数（key1, value1, key2, value2 ...）
 */
public class PageTracker {

    /**
     * Writes one trace record to the action log (LegoUtil.trace), which sends it in the next batch,
     * e.g. trace("appLaunch", "launchSkipClick", "optId", "7").
     */
    public static void trace(String page, String action, String... params) {
        LegoUtil.trace(page, action, params);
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
