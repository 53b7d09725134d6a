package app.login.request;

import request.core.ApiService;

/**
 * Asks for the result of an identity check (verifyType "1001": the face check) made under the
 * token the server gave for it; answers an IdentityVerifyVo.
 */
public class IdentityVerifyRequest extends ApiService {

    @Override
    public String getPath() {
        // The app names no address for it; this path is the server stand-in's.
        return "https://api.example/zzopen/identityVerify";
    }

    public IdentityVerifyRequest setMkvToken(String mkvToken) {
        if (hub != null) {
            hub.addParam("mkvToken", mkvToken);
        }
        return this;
    }

    public IdentityVerifyRequest setVerifyType(String verifyType) {
        if (hub != null) {
            hub.addParam("verifyType", verifyType);
        }
        return this;
    }
}
