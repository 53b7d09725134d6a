/*
 * Holds one prefetched response's status code, url, headers and body in final fields; the headers
 * map is stored as passed.
 */
package app.prefetch.tracking;

import com.meituan.robust.ChangeQuickRedirect;

import java.util.Map;

public final class PrefetchRecord {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final String body;
    public final int code;
    public final Map<String, String> headers;
    public final String url;

    /**
     * Parameters come in the order code, url, headers, body, which differs from the field
     * declaration order.
     */
    public PrefetchRecord(int code, String url, Map<String, String> headers, String body) {
        this.code = code;
        this.url = url;
        this.headers = headers;
        this.body = body;
    }
}
