package app.core.im.base.logic.request;

import com.ralsavex.module.im.vo.message.CheatWarnVo;
import com.ralsavex.netcontroller.error.ReqError;
import com.ralsavex.netcontroller.interfaces.IReqWithEntityCaller;
import com.ralsavex.util.interf.ResultCallback;

import request.core.ApiService;
import request.core.CancellableTask;
import request.core.ChildTask;
import request.impl.RegistryMarker;

/**
 * 消息中心顶部的提示（防骗提示、开启通知、关注公众号等），按当前是否开启了通知挑选
 */
public class CheatWarnRequest extends ApiService {

    @Override
    public String getPath() {
        return "https://api.example/zzim/message/getCheatWarn";
    }

    public CheatWarnRequest setPushEnabled(boolean pushEnabled) {
        if (hub != null) {
            hub.addParam("pushEnabled", pushEnabled ? "1" : "0");
        }
        return this;
    }

    /**
     * 结果为提示，没有提示或请求失败时为null
     */
    public void send(CancellableTask task, final ResultCallback<CheatWarnVo> callback) {
        execute(task, new IReqWithEntityCaller<CheatWarnVo>() {
            @Override
            public void onSuccess(CheatWarnVo data, ChildTask childTask) {
                callback.onComplete(data);
            }

            @Override
            public void onError(ReqError error, ChildTask childTask) {
                callback.onComplete(null);
            }

            @Override
            public void onFail(RegistryMarker marker, ChildTask childTask) {
                callback.onComplete(null);
            }
        });
    }
}
