package lib.base.app.util;

import android.text.TextUtils;

import java.util.Collections;

import app.webview.ui.UrlUtils;

/**
 * The link a share carries.
 */
public final class ShareUrlUtils {

    private ShareUrlUtils() {
    }

    /**
     * The url with the page's logParam as its query parameter "logParam" (replacing one it has), so
     * visits from the shared link are told apart; unchanged when there is no logParam.
     */
    public static String appendLogParam(String url, String logParam) {
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(logParam)) {
            return url;
        }
        return UrlUtils.INSTANCE.appendParams(url, Collections.singletonMap("logParam", logParam));
    }
}
