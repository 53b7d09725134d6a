/*
 * Request that targets the absolute checkMobile endpoint and carries a mobile parameter; setMobile
 * adds it to the hub and returns this, so it can be chained before execution.
 */
package app.login.request;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import request.core.ApiService;

public class CheckMobileRequest extends ApiService {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public String getPath() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1954, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return "https://api.example/zzopen/checkMobile";
    }

    public CheckMobileRequest setMobile(String mobile) {
        // No param is added when the hub is null.
        if (hub != null) {
            hub.addParam("mobile", mobile);
        }
        return this;
    }
}
