package app.login.request;

import request.core.ApiService;

/**
 * Logs in with a WeChat user (its ids and tokens); answers AccountVo, whose isBind tells whether
 * a phone is bound to it.
 */
public class WxLoginRequest extends ApiService {

    @Override
    public String getPath() {
        return "https://api.example/zzopen/loginByWx";
    }

    private WxLoginRequest add(String key, String value) {
        if (hub != null) {
            hub.addParam(key, value);
        }
        return this;
    }

    public WxLoginRequest setOpenId(String openId) {
        return add("openId", openId);
    }

    public WxLoginRequest setUnionId(String unionId) {
        return add("unionId", unionId);
    }

    public WxLoginRequest setLoginType(String loginType) {
        return add("loginType", loginType);
    }

    public WxLoginRequest setCity(String city) {
        return add("city", city);
    }

    public WxLoginRequest setPrivilege(String privilege) {
        return add("privilege", privilege);
    }

    public WxLoginRequest setAccessToken(String accessToken) {
        return add("accessToken", accessToken);
    }

    public WxLoginRequest setRefreshToken(String refreshToken) {
        return add("refreshToken", refreshToken);
    }
}
