/*
 * Holds the outcome dispatched for a request: the request itself, a numeric code, a message, and
 * data as a JSON string or null. ApiResultTask sets code 0 or 3, and ApiMethod sets code 1.
 */
package api.router.invoke;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * @Description ApiResponse
 */
@Deprecated
public class ApiResponse {
    public static ChangeQuickRedirect changeQuickRedirect;

    public ApiRequest request;
    public int code;
    public String message;
    public String data;

    /**
     * A new object on every call, with code 0 and null fields until the caller fills them.
     */
    public static ApiResponse create() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 9812, new Class[0], ApiResponse.class);
        if (proxy.isSupported) {
            return (ApiResponse) proxy.result;
        } else {
            return new ApiResponse();
        }
    }
}
