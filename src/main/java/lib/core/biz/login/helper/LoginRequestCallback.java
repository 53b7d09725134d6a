package lib.core.biz.login.helper;

import com.ralsavex.login.vo.PublicKeyVo;
import com.ralsavex.netcontroller.error.ReqError;
import com.ralsavex.netcontroller.interfaces.IReqWithEntityCaller;

import app.base.prefs.ServiceRegistry;
import app.toast.ToastBuilder;
import app.toast.ToastStyle;
import com.ralsavex.base.page.BaseActivity;
import request.core.ChildTask;
import request.impl.RegistryMarker;

/**
 * Answer of the public-key request of the password login: with the key the login itself is sent.
 */
public class LoginRequestCallback implements IReqWithEntityCaller<PublicKeyVo> {

    public final LoginRequest loginRequest;

    public LoginRequestCallback(LoginRequest loginRequest) {
        this.loginRequest = loginRequest;
    }

    @Override
    public void onSuccess(PublicKeyVo data, ChildTask task) {
        if (data == null || data.getPublicKey() == null) {
            fail("登录失败，请重试～");
            return;
        }
        loginRequest.login(data);
    }

    @Override
    public void onError(ReqError error, ChildTask task) {
        fail("客户端错误，登录失败。");
    }

    @Override
    public void onFail(RegistryMarker marker, ChildTask task) {
        fail("登录失败，请重试～");
    }

    static void fail(String message) {
        if (ServiceRegistry.getActivityResources().getTopActivity() instanceof BaseActivity) {
            ((BaseActivity) ServiceRegistry.getActivityResources().getTopActivity()).setOnBusy(false);
        }
        ToastBuilder.make(message, ToastStyle.ERROR).show();
    }
}
