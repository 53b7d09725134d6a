package app.login.request;

import request.core.ApiService;

/**
 * Logs in with an account name and its password (the account page); answers AccountVo.
 */
public class AccountLoginRequest extends ApiService {

    @Override
    public String getPath() {
        return "https://api.example/zzopen/loginByAccount";
    }

    public AccountLoginRequest account(String account) {
        if (hub != null) {
            hub.addParam("account", account);
        }
        return this;
    }

    public AccountLoginRequest password(String password) {
        if (hub != null) {
            hub.addParam("password", password);
        }
        return this;
    }
}
