/*
 * Handles the reply to a login-by-phone captcha request for a LoginPhoneFragment. Each callback
 * may be replaced by a Robust patch, returns early when the fragment has no activity, and
 * otherwise clears the activity's busy state. A non-null reply shows a success toast, stores the
 * captcha ID and type, and logs a success action. The null-reply, error and fail paths each log a
 * LOGINPHONEGETCAPTCHAFAIL action. Its context comes from StringUtils.trackAndGetContext, given a
 * message and the FAIL style.
 */
package app.login.ui;

import lib.common.util.helper.AppHelper;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ralsavex.base.page.BaseActivity;
import com.ralsavex.hunter.login.fragment.LoginPhoneFragment;
import com.ralsavex.login.vo.CaptchaVo;
import com.ralsavex.netcontroller.error.ReqError;
import com.ralsavex.netcontroller.interfaces.IReqWithEntityCaller;
import app.base.prefs.ServiceRegistry;
import app.text.StringUtils;
import lego.client.ActionLogWriter;
import app.toast.ToastBuilder;
import app.toast.ToastStyle;
import request.core.ChildTask;
import request.impl.RegistryMarker;

public class LoginPhoneCaptchaCaller implements IReqWithEntityCaller<CaptchaVo> {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final LoginPhoneFragment loginPhoneFragment;

    public LoginPhoneCaptchaCaller(LoginPhoneFragment loginPhoneFragment) {
        this.loginPhoneFragment = loginPhoneFragment;
    }

    @Override
    public void onSuccess(CaptchaVo data, ChildTask task) {
        // Two hooks, for the erased Object signature and the typed one; either patch skips the
        // whole body.
        if (PatchProxy.proxy(new Object[]{data, task}, this, changeQuickRedirect, false, 1890, new Class[]{Object.class, ChildTask.class}, Void.TYPE).isSupported) {
            return;
        }
        if (PatchProxy.proxy(new Object[]{data, task}, this, changeQuickRedirect, false, 1887, new Class[]{CaptchaVo.class, ChildTask.class}, Void.TYPE).isSupported) {
            return;
        }
        // A detached fragment gets no busy reset and no log; the cast below requires a
        // BaseActivity.
        if (loginPhoneFragment.getActivity() == null) {
            return;
        }
        ((BaseActivity)loginPhoneFragment.getActivity()).setOnBusy(false);
        if (data != null) {
            // 提交成功
            ToastBuilder.make("验证码发送成功", ToastStyle.SUCCESS).show();
            // ID and type are stored together and only on this branch.
            loginPhoneFragment.loginViewData.setCaptchaID(data.getId());
            loginPhoneFragment.loginViewData.setCaptchaType(data.getType());
            // Logged under the "loginByMobilePage" page with no extra key-value pairs.
            ActionLogWriter.logAction(AppHelper.app().getContext(), "loginByMobilePage", "LOGINPHONEGETCAPTCHASUCCESS");
        } else {
            // The trailing arguments are key-value pairs: errCode "0", errMsg the generic text,
            // and errExp "onSuccess", which marks the callback that logged it.
            ActionLogWriter.logAction(StringUtils.trackAndGetContext("服务器数据错误，请重试", ToastStyle.FAIL), "loginByMobilePage", "LOGINPHONEGETCAPTCHAFAIL", "errCode", "0", "errMsg", "服务器数据错误，请重试", "errExp", "onSuccess");
        }
    }

    @Override
    public void onError(ReqError reqError, ChildTask task) {
        if (PatchProxy.proxy(new Object[]{reqError, task}, this, changeQuickRedirect, false, 1889, new Class[]{ReqError.class, ChildTask.class}, Void.TYPE).isSupported) {
            return;
        }
        if (loginPhoneFragment.getActivity() == null) {
            return;
        }
        ((BaseActivity)loginPhoneFragment.getActivity()).setOnBusy(false);
        // errExp holds reqError's toString, or "onError" when reqError is null, so a null error
        // still logs without failing.
        ActionLogWriter.logAction(StringUtils.trackAndGetContext("获取验证码失败", ToastStyle.FAIL), "loginByMobilePage", "LOGINPHONEGETCAPTCHAFAIL", "errCode", "NO_CODE", "errMsg", "获取验证码失败", "errExp", reqError == null ? "onError" : reqError.toString());
    }

    @Override
    public void onFail(RegistryMarker registryMarker, ChildTask task) {
        if (PatchProxy.proxy(new Object[]{registryMarker, task}, this, changeQuickRedirect, false, 1888, new Class[]{RegistryMarker.class, ChildTask.class}, Void.TYPE).isSupported) {
            return;
        }
        if (loginPhoneFragment.getActivity() == null) {
            return;
        }
        ((BaseActivity)loginPhoneFragment.getActivity()).setOnBusy(false);
        // A null marker logs errCode "NO_CODE" with the generic message. A present marker shows the
        // server's message and logs errCode "0" with a null message.
        ActionLogWriter.logAction(StringUtils.trackAndGetContext(registryMarker == null ? "获取验证码失败" : registryMarker.getErrMsg(), ToastStyle.FAIL), "loginByMobilePage", "LOGINPHONEGETCAPTCHAFAIL", "errCode", registryMarker == null ? "NO_CODE" : "0", "errMsg", registryMarker == null ? "获取验证码失败" :  null, "errExp", "onFail");
    }
}
