package app.login.request;

import request.core.ApiService;

/**
 * Asks which sign-up offer the WeChat login page shows; answers LoginRegPackageVo.
 */
public class LoginRegPackageRequest extends ApiService {

    @Override
    public String getPath() {
        return "https://api.example/zzopen/getLoginRegPackage";
    }
}
