package app.login.request;

import request.core.ApiService;

/**
 * Asks whether the account of a uid still has to bind WeChat; answers a CheckBindVo.
 */
public class CheckBindRequest extends ApiService {

    @Override
    public String getPath() {
        // The app names no address for it; this path is the server stand-in's.
        return "https://api.example/zzopen/checkBind";
    }

    public CheckBindRequest setUid(String uid) {
        if (hub != null) {
            hub.addParam("uid", uid);
        }
        return this;
    }
}
