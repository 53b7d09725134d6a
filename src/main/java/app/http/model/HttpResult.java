/*
 * Carries the outcome of one request, either a value or the exception that stopped it; callers
 * test error for null to tell success from failure.
 */
package app.http.model;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class HttpResult<T> {
    public static ChangeQuickRedirect changeQuickRedirect;
    public Exception error;
    public T value;

    public HttpResult(T value, Exception error) {
        this.value = value;
        this.error = error;
    }

    /**
     * Builds a failed result whose value is null, unless a patch supplies one.
     */
    public static <T> HttpResult<T> ofError(Exception e) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{e}, null, changeQuickRedirect, true, 6233, new Class[]{Exception.class}, HttpResult.class);
        if (proxy.isSupported) {
            return (HttpResult) proxy.result;
        }
        return new HttpResult<>(null, e);
    }
}
