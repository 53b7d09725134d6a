package app.im.request;

import request.core.ApiService;

/**
 * 系统消息分组中早于 beforeTime（0 为不限）的最近 pageSize 条，新的在前
 */
public class SystemMessageRequest extends ApiService {

    @Override
    public String getPath() {
        return "https://api.example/zzim/sysmsg/getList";
    }

    public SystemMessageRequest setGroupId(long groupId) {
        if (hub != null) {
            hub.addParam("groupId", String.valueOf(groupId));
        }
        return this;
    }

    public SystemMessageRequest setBeforeTime(long beforeTime) {
        if (hub != null) {
            hub.addParam("beforeTime", String.valueOf(beforeTime));
        }
        return this;
    }

    public SystemMessageRequest setPageSize(int pageSize) {
        if (hub != null) {
            hub.addParam("pageSize", String.valueOf(pageSize));
        }
        return this;
    }
}
