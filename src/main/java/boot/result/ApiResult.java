package boot.result;

import com.meituan.robust.ChangeQuickRedirect;

/**
 * Immutable result holder; T is the payload type.
 */
public final class ApiResult<T> {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final int code;
    public final String message;
    public final T data;

    public ApiResult(int code, String message, T data) {
        this.code = code;
        this.message = message;
        this.data = data;
    }

    // defaults by mask: bit 2 leaves the message null; data is always null here
    public ApiResult(int code, String message, Object data, int defaultMask) {
        this.code = code;
        // For example, a defaultMask of 2 or 3 gives a null message, while 0 or 1 keeps the given
        // one.
        this.message = (defaultMask & 2) != 0 ? null : message;
        this.data = null;
    }

}
