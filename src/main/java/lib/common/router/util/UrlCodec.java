package lib.common.router.util;

import android.net.Uri;

/**
 * Encodes keys and values for a route URL's query (Uri.getQueryParameter decodes them).
 */
public final class UrlCodec {
    private UrlCodec() {
    }

    public static String encode(String value) {
        return value == null ? null : Uri.encode(value);
    }
}
