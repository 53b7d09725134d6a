package app.common.im.core.rtc.request;

import request.core.ApiService;

/**
 * Basic info of a call's goods and of the calling user, for the incoming call page when the
 * invitation lacks goods fields.
 */
public class BasicInfoRequest extends ApiService {

    @Override
    public String getPath() {
        return "https://api.example/zzopen/rtc/basicInfo";
    }

    public BasicInfoRequest setInfoId(String infoId) {
        if (hub != null) {
            hub.addParam("infoId", infoId);
        }
        return this;
    }

    public BasicInfoRequest setTargetUid(String targetUid) {
        if (hub != null) {
            hub.addParam("targetUid", targetUid);
        }
        return this;
    }
}
