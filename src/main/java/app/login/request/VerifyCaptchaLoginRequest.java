package app.login.request;

import request.core.ApiService;

/**
 * Logs in with a phone and the SMS code sent to it (the verify page); answers
 * VerifyCaptchaLoginResultVo.
 */
public class VerifyCaptchaLoginRequest extends ApiService {

    @Override
    public String getPath() {
        return "https://api.example/zzopen/loginByCaptcha";
    }

    public VerifyCaptchaLoginRequest setMobile(String mobile) {
        if (hub != null) {
            hub.addParam("mobile", mobile);
        }
        return this;
    }

    public VerifyCaptchaLoginRequest setCaptcha(String captcha) {
        if (hub != null) {
            hub.addParam("captcha", captcha);
        }
        return this;
    }
}
