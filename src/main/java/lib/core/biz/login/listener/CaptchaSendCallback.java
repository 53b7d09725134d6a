package lib.core.biz.login.listener;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ralsavex.hunter.login.view.LoginMainView;
import com.ralsavex.login.vo.GetvalidationCodeVo;
import com.ralsavex.module.network.retrofitzz.ZZCallback;

import app.base.prefs.ServiceRegistry;
import app.toast.ToastBuilder;
import app.toast.ToastStyle;
import lego.client.ActionLogWriter;

/**
 * Answer of the captcha send on the login page; the view updates itself from it.
 */
public class CaptchaSendCallback extends ZZCallback<GetvalidationCodeVo> {

    public final LoginMainView view;
    public final String mobile;

    public CaptchaSendCallback(LoginMainView view, String mobile) {
        this.view = view;
        this.mobile = mobile;
    }

    @Override
    public void onSuccess(@Nullable GetvalidationCodeVo vo) {
        LoginMainView.handleCaptchaResponse(view, vo, mobile);
    }

    @Override
    public void onFail(int errCode, @Nullable String msg) {
        LoginCallback.clearBusy();
        String text = msg == null || msg.isEmpty() ? "获取验证码失败" : msg;
        ToastBuilder.make(text, ToastStyle.ERROR).show();
        ActionLogWriter.logAction(ServiceRegistry.getActivityResources().getContext(), "loginByMobilePage", "LOGINPHONEGETCAPTCHAFAIL",
                "errCode", String.valueOf(errCode), "errMsg", text, "errExp", "onFail");
    }

    @Override
    public void onError(@NonNull Throwable throwable) {
        LoginCallback.clearBusy();
        ToastBuilder.make("获取验证码失败", ToastStyle.ERROR).show();
    }
}
