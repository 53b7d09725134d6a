package app.login.request;

import request.core.ApiService;

/**
 * Exchanges a WeChat auth code for the WeChat user; answers WxAndUserInfoVo.
 */
public class GetWxUserInfoRequest extends ApiService {

    @Override
    public String getPath() {
        return "https://api.example/zzopen/getWxUserInfo";
    }

    public GetWxUserInfoRequest setCode(String code) {
        if (hub != null) {
            hub.addParam("code", code);
        }
        return this;
    }
}
