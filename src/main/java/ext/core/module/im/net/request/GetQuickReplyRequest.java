package ext.core.module.im.net.request;

import request.core.ApiService;

/**
 * 获取商品的快捷回复设置
 */
public class GetQuickReplyRequest extends ApiService {

    @Override
    public String getPath() {
        return "https://api.example/zzim/quickReply/get";
    }

    public GetQuickReplyRequest setInfoId(String infoId) {
        if (hub != null) {
            hub.addParam("infoId", infoId);
        }
        return this;
    }
}
