package app.login.request;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import request.core.ApiService;
import app.text.StringUtils;

public class VerifyCaptchaRequest extends ApiService {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public String getPath() {
        // If a patch answers index 2071, its string replaces the path built from the two literals.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2071, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return StringUtils.concatTwoStrings("https://api.example/zzopen/", "verifyCaptcha");
    }
}
