package app.im.request;

import request.core.ApiService;

/**
 * 保存一条提醒设置：接收人、原因、时间、提醒方式
 */
public class PokeSettingRequest extends ApiService {

    @Override
    public String getPath() {
        return "https://api.example/zzim/poke/setRemind";
    }

    public PokeSettingRequest setReceiverUid(String receiverUid) {
        if (hub != null) {
            hub.addParam("receiverUid", receiverUid);
        }
        return this;
    }

    public PokeSettingRequest setReasonId(String reasonId) {
        if (hub != null) {
            hub.addParam("reasonId", reasonId);
        }
        return this;
    }

    public PokeSettingRequest setReason(String reason) {
        if (hub != null) {
            hub.addParam("reason", reason);
        }
        return this;
    }

    public PokeSettingRequest setTime(String time) {
        if (hub != null) {
            hub.addParam("time", time);
        }
        return this;
    }

    public PokeSettingRequest setRemindWay(String remindWay) {
        if (hub != null) {
            hub.addParam("remindWay", remindWay);
        }
        return this;
    }
}
