package app.login.request;

import request.core.ApiService;

/**
 * Binds a logged-in user to the app's channel; params is a JSON object (uid, deviceTypes,
 * channelSign, mark). Answers true.
 */
public class ChannelBindRequest extends ApiService {

    @Override
    public String getPath() {
        return "https://api.example/zzopen/channelBind";
    }

    public ChannelBindRequest setParams(String params) {
        if (hub != null) {
            hub.addParam("params", params);
        }
        return this;
    }
}
