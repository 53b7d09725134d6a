/*
 * Holds one outgoing HTTP request (url, headers, file parts, form fields, body entity) and turns
 * the raw response bytes back into a typed HttpResult. Callers fill the public fields directly and
 * chain addHeaders. parseResponse decodes the body with the charset that parseCharset finds in the
 * response headers, then passes the text to the parser. Every method first asks PatchProxy for a
 * replacement, returns that result when isSupported is true, and runs its own body only otherwise.
 */
package app.http.model;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.HttpEntity;

public class HttpRequest<T> {
    /**
     * Patch hook passed to every PatchProxy.proxy call made for this class.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Turns the decoded body text into T in parseResponse; when it is null, parseResponse yields a
     * null value rather than the text.
     */
    public RedirectHolder<T> parser;
    public HttpEntity entity;
    public Listener listener;
    public Map<String, String> headers;
    public String url;
    public int retryCount = 3;
    public List<FilePart> fileParts;
    /** Form fields, sent as text parts of a multipart body. */
    public Map<String, String> params;
    /**
     * Set to true when a part is appended to fileParts, as DefaultHttpTask does.
     */
    public boolean hasFiles = false;

    public interface Listener<T> {
    }

    /**
     * Reads the charset parameter of the Content-Type header. For example, "text/html;
     * charset=ISO-8859-1" splits into "text/html" and " charset=ISO-8859-1"; the second trims and
     * splits into charset and ISO-8859-1, so ISO-8859-1 is returned. The first segment is skipped
     * as the media type. The header key and "charset" must match exactly, including case, and the
     * value comes back as written. A missing header or parameter gives defaultCharset.
     */
    public static String parseCharset(Map<String, String> headers, String defaultCharset) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{headers, defaultCharset}, null, changeQuickRedirect, true, 6232, new Class[]{Map.class, String.class}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        String charset = headers.get("Content-Type");
        if (charset != null) {
            String[] parts = charset.split(";");
            for (int i = 1; i < parts.length; i++) {
                String[] pair = parts[i].trim().split("=");
                if (pair.length == 2 && pair[0].equals("charset")) {
                    return pair[1];
                }
            }
        }
        return defaultCharset;
    }

    /**
     * Creates the header map on first use so later code never finds it null, then merges the given
     * entries and overwrites equal keys. A null argument only ensures the map exists. Returns this
     * for chaining.
     */
    public HttpRequest<T> addHeaders(Map<String, String> headers) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{headers}, this, changeQuickRedirect, false, 6221, new Class[]{Map.class}, HttpRequest.class);
        if (proxy.isSupported) {
            return (HttpRequest) proxy.result;
        }
        if (this.headers == null) {
            this.headers = new HashMap<>();
        }
        if (headers != null) {
            this.headers.putAll(headers);
        }
        return this;
    }

    public String getContentType() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6230, new Class[0], String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        HttpEntity httpEntity = this.entity;
        // Without an entity the request is treated as a URL-encoded form in UTF-8.
        return httpEntity != null ? httpEntity.getContentType().getValue() : "application/x-www-form-urlencoded; charset=UTF-8";
    }

    public HttpResult<T> parseResponse(byte[] data, Map<String, String> responseHeaders) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{data, responseHeaders}, this, changeQuickRedirect, false, 6231, new Class[]{byte[].class, Map.class}, HttpResult.class);
        if (proxy.isSupported) {
            return (HttpResult) proxy.result;
        }
        Object parsed;
        try {
            // An unknown charset name makes the String constructor throw, and the catch below
            // turns that into an error result.
            String charset = parseCharset(responseHeaders, "UTF-8");
            parsed = new String(data, charset);
            RedirectHolder<T> holder = this.parser;
            if (holder != null) {
                // Without a patch the parser hands back the raw text unchanged
                PatchProxyResult parseProxy = PatchProxy.proxy(new Object[]{parsed}, holder, RedirectHolder.changeQuickRedirect, false, 6185, new Class[]{String.class}, Object.class);
                if (parseProxy.isSupported) {
                    parsed = parseProxy.result;
                }
            } else {
                // With no parser the value is null, not the raw text.
                parsed = null;
            }
        } catch (Exception e) {
            return HttpResult.ofError(e);
        }
        // Wraps the value with a null error, unless a patch supplies the result.
        PatchProxyResult resultProxy = PatchProxy.proxy(new Object[]{parsed}, null, HttpResult.changeQuickRedirect, true, 6234, new Class[]{Object.class}, HttpResult.class);
        return resultProxy.isSupported ? (HttpResult) resultProxy.result : new HttpResult<>((T) parsed, null);
    }
}
