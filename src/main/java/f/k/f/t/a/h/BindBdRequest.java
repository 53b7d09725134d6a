package f.k.f.t.a.h;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import request.core.ApiService;

/**
 * Binds a merchant to its supervisor (bd). The caller adds the form as the "param" value; the
 * response entity (typed by the
 * caller) is true when the bind succeeded.
 */
public class BindBdRequest extends ApiService {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public String getPath() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3372, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return "https://api.example/zzopen/bindBd";
    }
}
