package app.core.im.base.logic.util;

import com.ralsavex.module.im.vo.CheckFollowResp;
import com.ralsavex.netcontroller.error.ReqError;
import com.ralsavex.netcontroller.interfaces.IReqWithEntityCaller;
import com.ralsavex.util.interf.ResultCallback;

import lib.common.util.helper.AppHelper;
import request.core.ApiService;
import request.core.CancellableTask;
import request.core.ChildTask;
import request.impl.RegistryMarker;
import request.impl.RequestHub;

/**
 * 当前用户是否关注了公众号（服务端查询；失败按未关注）
 */
public class WechatFollowChecker {

    private static final WechatFollowChecker INSTANCE = new WechatFollowChecker();

    public static WechatFollowChecker getInstance() {
        return INSTANCE;
    }

    /**
     * 查询关注状态的请求
     */
    public static class CheckFollowRequest extends ApiService {
        @Override
        public String getPath() {
            return "https://api.example/zzim/wechat/checkFollow";
        }

        public CheckFollowRequest setParams(String uid, String scene) {
            if (hub != null) {
                hub.addParam("uid", uid);
                hub.addParam("scene", scene);
            }
            return this;
        }
    }

    /**
     * @param scene 查询的场景（如 "1" 消息中心）
     */
    public void checkFollowState(CancellableTask task, final ResultCallback<Boolean> callback, String scene) {
        RequestHub.create().resolve(CheckFollowRequest.class).setParams(AppHelper.app().getUid(), scene)
                .execute(task, new IReqWithEntityCaller<CheckFollowResp>() {
                    @Override
                    public void onSuccess(CheckFollowResp data, ChildTask childTask) {
                        callback.onComplete(data != null && data.getIsFollow() == 1);
                    }

                    @Override
                    public void onError(ReqError error, ChildTask childTask) {
                        callback.onComplete(false);
                    }

                    @Override
                    public void onFail(RegistryMarker marker, ChildTask childTask) {
                        callback.onComplete(false);
                    }
                });
    }
}
