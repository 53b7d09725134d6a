package request.impl;

import com.meituan.robust.ChangeQuickRedirect;

/**
 * What a request's onFail gets: the respCode and errMsg of an envelope whose respCode is not 0.
 */
public class RegistryMarker {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final int respCode;
    public final String errMsg;

    public RegistryMarker(int respCode, String errMsg) {
        this.respCode = respCode;
        this.errMsg = errMsg;
    }

    public int getRespCode() {
        return respCode;
    }

    public String getErrMsg() {
        return errMsg;
    }
}
