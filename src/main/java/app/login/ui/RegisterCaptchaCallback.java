/*
 * Handles the result of a captcha request for the registration fragment. Each of the three
 * callbacks returns early when no activity is current, then clears the busy state if the activity
 * is a BaseActivity. On success it stores the captcha id and type in the fragment's loginViewData.
 * Otherwise it passes an error text to StringUtils.trackAndGetContext and logs a failure action.
 * Success and failure events are both logged under the loginByMobilePage page, with separate
 * action names.
 */
package app.login.ui;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ralsavex.base.page.BaseActivity;
import com.ralsavex.hunter.login.fragment.UserRegisterFragment;
import com.ralsavex.login.vo.CaptchaVo;
import com.ralsavex.netcontroller.error.ReqError;
import com.ralsavex.netcontroller.interfaces.IReqWithEntityCaller;

import app.base.prefs.ServiceRegistry;
import request.impl.RegistryMarker;
import request.core.ChildTask;
import app.toast.ToastBuilder;
import app.toast.ToastStyle;
import lego.client.ActionLogWriter;
import app.text.StringUtils;

public class RegisterCaptchaCallback implements IReqWithEntityCaller<CaptchaVo> {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Held so that a successful reply can write the captcha id and type into its loginViewData.
     */
    public final UserRegisterFragment fragment;

    public RegisterCaptchaCallback(UserRegisterFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(CaptchaVo entity, ChildTask task) {
        if (PatchProxy.proxy(new Object[]{entity, task}, this, changeQuickRedirect, false, 1924, new Class[]{CaptchaVo.class, ChildTask.class}, Void.TYPE).isSupported) {
            return;
        }
        // Nothing runs without a current activity, so the busy flag, the toast and the log are all
        // skipped and the result is dropped.
        if (ServiceRegistry.getActivityResources().getCurrentActivity() == null) {
            return;
        }
        // Only a BaseActivity gets setOnBusy(false) here; other activity types keep whatever busy
        // state they had.
        if (ServiceRegistry.getActivityResources().getCurrentActivity() instanceof BaseActivity) {
            ((BaseActivity) ServiceRegistry.getActivityResources().getCurrentActivity()).setOnBusy(false);
        }
        // A null entity inside onSuccess is treated as a server data error rather than as a sent
        // code.
        if (entity != null) {
            ToastBuilder.create("验证码发送成功", ToastStyle.SUCCESS).show();
            fragment.loginViewData.setCaptchaID(entity.getId());
            fragment.loginViewData.setCaptchaType(entity.getType());
            ActionLogWriter.logAction(ServiceRegistry.getActivityResources().getContext(), "loginByMobilePage", "LOGINPHONEGETCAPTCHASUCCESS", new String[0]);
            return;
        }
        // The error log sends errCode "0" with the fixed message and errExp onSuccess, marking
        // where the bad data was seen.
        ActionLogWriter.logAction(StringUtils.trackAndGetContext("服务器数据错误，请重试", ToastStyle.ERROR)
                , "loginByMobilePage", "LOGINPHONEGETCAPTCHAFAIL","errCode", "0", "errMsg", "服务器数据错误，请重试", "errExp","onSuccess");
    }

    @Override
    public void onFail(RegistryMarker failMarker, ChildTask task) {
        if (PatchProxy.proxy(new Object[]{failMarker, task}, this, changeQuickRedirect, false, 1925, new Class[]{RegistryMarker.class, ChildTask.class}, Void.TYPE).isSupported) {
            return;
        }
        if (ServiceRegistry.getActivityResources().getCurrentActivity() == null) {
            return;
        }
        if (ServiceRegistry.getActivityResources().getCurrentActivity() instanceof BaseActivity) {
            ((BaseActivity) ServiceRegistry.getActivityResources().getCurrentActivity()).setOnBusy(false);
        }
        ToastStyle toastStyle = ToastStyle.ERROR;
        // With a null failMarker, the fallback message is shown and errCode is NO_CODE; otherwise
        // the marker's own message is shown and errCode is "0".
        ActionLogWriter.logAction(StringUtils.trackAndGetContext(failMarker == null ? "获取验证码失败" : failMarker.getErrMsg(), toastStyle), "loginByMobilePage", "LOGINPHONEGETCAPTCHAFAIL",
                "errCode", failMarker == null ? "NO_CODE" : "0", "errMsg", failMarker != null ? null : "获取验证码失败",
                "errExp", "onFail");
    }

    @Override
    public void onError(ReqError error, ChildTask task) {
        if (PatchProxy.proxy(new Object[]{error, task}, this, changeQuickRedirect, false, 1926, new Class[]{ReqError.class, ChildTask.class}, Void.TYPE).isSupported) {
            return;
        }
        if (ServiceRegistry.getActivityResources().getCurrentActivity() == null) {
            return;
        }
        if (ServiceRegistry.getActivityResources().getCurrentActivity() instanceof BaseActivity) {
            ((BaseActivity) ServiceRegistry.getActivityResources().getCurrentActivity()).setOnBusy(false);
        }
        // errExp carries the error's toString when an error is given, or onError when it is null.
        ActionLogWriter.logAction(StringUtils.trackAndGetContext("获取验证码失败", ToastStyle.ERROR), "loginByMobilePage", "LOGINPHONEGETCAPTCHAFAIL",
                "errCode", "NO_CODE", "errMsg", "获取验证码失败", "errExp", error == null ? "onError" : error.toString());
    }
}
