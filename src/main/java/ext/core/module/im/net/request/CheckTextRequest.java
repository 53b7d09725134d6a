package ext.core.module.im.net.request;

import request.core.ApiService;

/**
 * 检查一段文字是否含违禁内容，有则返回提示
 */
public class CheckTextRequest extends ApiService {

    @Override
    public String getPath() {
        return "https://api.example/zzim/quickReply/checkText";
    }

    public CheckTextRequest setText(String text) {
        if (hub != null) {
            hub.addParam("text", text);
        }
        return this;
    }
}
