package app.login.request;

import request.core.ApiService;

/**
 * Changes the logged-in user's bound phone; answers UserModifyVo.
 */
public class ModifyUserRequest extends ApiService {

    @Override
    public String getPath() {
        return "https://api.example/zzopen/modifyUser";
    }

    public ModifyUserRequest setMobile(String mobile) {
        if (hub != null) {
            hub.addParam("mobile", mobile);
        }
        return this;
    }
}
