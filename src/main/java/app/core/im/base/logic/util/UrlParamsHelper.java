package app.core.im.base.logic.util;

import android.net.Uri;

/**
 * 给url追加查询参数：键值成对给出
 */
public final class UrlParamsHelper {

    private UrlParamsHelper() {
    }

    public static String appendParams(String url, String... keyValues) {
        Uri.Builder builder = Uri.parse(url).buildUpon();
        for (int i = 0; i + 1 < keyValues.length; i += 2) {
            builder.appendQueryParameter(keyValues[i], keyValues[i + 1]);
        }
        return builder.build().toString();
    }
}
