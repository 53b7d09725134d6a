/*
 * Builds a captcha-check request. getPath forms the verifyCaptcha endpoint from a base and a
 * segment, and six chainable setters write their values into the RequestHub under wire keys
 * through one private helper. Only getPath consults PatchProxy.
 */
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
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2071, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return StringUtils.concatTwoStrings("https://api.example/zzopen/", "verifyCaptcha");
    }

    public VerifyCaptchaRequest setType(String type) {
        return add("type", type);
    }

    /** The id of the code that was sent. */
    public VerifyCaptchaRequest setCaptchaId(String captchaId) {
        // Written under xxzl_cp, the same key that AccountApi.loginBySms uses for this id.
        return add("xxzl_cp", captchaId);
    }

    public VerifyCaptchaRequest setCaptchaType(String captchaType) {
        return add("captcha_type", captchaType);
    }

    /** The code the user typed. */
    public VerifyCaptchaRequest setCaptcha(String captcha) {
        // Sent as captcha_input, matching the loginBySms form field.
        return add("captcha_input", captcha);
    }

    public VerifyCaptchaRequest setMobile(String mobile) {
        return add("mobile", mobile);
    }

    /** The ticket an earlier login step was given, for the login (type 1001) or register (2001) it confirms. */
    public VerifyCaptchaRequest setProvisionalTicket(String provisionalTicket) {
        return add("provisionalTicket", provisionalTicket);
    }

    /**
     * With a null hub the value is dropped, yet this is still returned so that chains continue.
     */
    private VerifyCaptchaRequest add(String key, String value) {
        if (hub != null) {
            hub.addParam(key, value);
        }
        return this;
    }
}
