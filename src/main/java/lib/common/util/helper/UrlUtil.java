package lib.common.util.helper;

import android.net.Uri;
import android.text.TextUtils;

/**
 * Url checks and query parameters.
 */
public final class UrlUtil {
    private static final UrlUtil INSTANCE = new UrlUtil();

    public static UrlUtil get() {
        return INSTANCE;
    }

    /** An http or https url. */
    public boolean isNetUrl(String url) {
        return url != null && (url.regionMatches(true, 0, "http://", 0, 7) || url.regionMatches(true, 0, "https://", 0, 8));
    }

    public boolean isNetworkUrl(String url) {
        return isNetUrl(url);
    }

    public boolean containsHost(String url, String host) {
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(host)) return false;
        String urlHost = Uri.parse(url).getHost();
        return urlHost != null && urlHost.equalsIgnoreCase(host);
    }

    /** The url with the key-value pairs appended to its query. */
    public String appendParams(String url, String... keysAndValues) {
        if (url == null) return null;
        Uri.Builder builder = Uri.parse(url).buildUpon();
        for (int i = 0; i + 1 < keysAndValues.length; i += 2) {
            builder.appendQueryParameter(keysAndValues[i], keysAndValues[i + 1]);
        }
        return builder.build().toString();
    }

    public String addUrlParams(String url, String key, String value) {
        return appendParams(url, key, value);
    }
}
