/*
 * Receives the reply to a forgot-password captcha request. Unlike the phone-change caller, it
 * works through the app's current top activity rather than a fragment's activity. It clears the
 * busy state only when that activity is a BaseActivity. On success it stores the returned captcha
 * ID in the fragment's view data, unless the reply carries alert-window info. Errors and failures
 * end in a failure toast.
 */
package app.login.ui;

import lib.common.util.helper.AppHelper;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ralsavex.base.page.BaseActivity;
import com.ralsavex.hunter.login.fragment.ForgetPassWordFragment;
import com.ralsavex.login.vo.GetvalidationCodeVo;
import com.ralsavex.netcontroller.error.ReqError;
import com.ralsavex.netcontroller.interfaces.IReqWithEntityCaller;
import app.base.prefs.ServiceRegistry;
import app.toast.ToastBuilder;
import app.toast.ToastStyle;
import request.core.ChildTask;
import request.impl.RegistryMarker;

public class ForgetPassCaptchaCaller implements IReqWithEntityCaller<GetvalidationCodeVo> {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final ForgetPassWordFragment forgetPassFragment;

    public ForgetPassCaptchaCaller(ForgetPassWordFragment forgetPassFragment) {
        this.forgetPassFragment = forgetPassFragment;
    }

    @Override
    public void onSuccess(GetvalidationCodeVo vo, ChildTask task) {
        // Two hooks, for the erased Object signature and the typed one; either patch skips the
        // whole body.
        if (PatchProxy.proxy(new Object[]{vo, task}, this, changeQuickRedirect, false, 1827, new Class[]{Object.class, ChildTask.class}, Void.TYPE).isSupported) {
            return;
        }
        if (PatchProxy.proxy(new Object[]{vo, task}, this, changeQuickRedirect, false, 1824, new Class[]{GetvalidationCodeVo.class, ChildTask.class}, Void.TYPE).isSupported) {
            return;
        }
        // With no top activity the callback returns before any toast or ID store.
        if (AppHelper.app().getTopActivity() == null) {
            return;
        }
        // A top activity of another type is left as it is, but the toasts below still show.
        if (AppHelper.app().getTopActivity() instanceof BaseActivity) {
            ((BaseActivity)AppHelper.app().getTopActivity()).setOnBusy(false);
        }
        // Three cases: a reply with alert info shows nothing and stores no ID; a reply without it
        // shows success and saves the ID; a null reply shows the server-data error.
        if (vo != null && vo.getAlertWinInfo() != null) {
            // 返回了弹窗信息时不做提示
        } else if (vo != null) {
            // 提交成功
            ToastBuilder.make("验证码发送成功", ToastStyle.SUCCESS).show();
            // The ID is kept only on this branch; the other two leave the view data unchanged.
            forgetPassFragment.viewData.setCaptchaID(vo.getValidationCodeId());
        } else {
            ToastBuilder.make("服务器数据错误，请重试", ToastStyle.FAIL).show();
        }
    }

    @Override
    public void onError(ReqError reqError, ChildTask task) {
        if (PatchProxy.proxy(new Object[]{reqError, task}, this, changeQuickRedirect, false, 1826, new Class[]{ReqError.class, ChildTask.class}, Void.TYPE).isSupported) {
            return;
        }
        if (AppHelper.app().getTopActivity() == null) {
            return;
        }

        if (AppHelper.app().getTopActivity() instanceof BaseActivity) {
            ((BaseActivity)AppHelper.app().getTopActivity()).setOnBusy(false);
        }
        // Every request error gets this same text, whatever reqError contains.
        ToastBuilder.make("获取验证码失败", ToastStyle.FAIL).show();
    }

    @Override
    public void onFail(RegistryMarker registryMarker, ChildTask task) {
        if (PatchProxy.proxy(new Object[]{registryMarker, task}, this, changeQuickRedirect, false, 1825, new Class[]{RegistryMarker.class, ChildTask.class}, Void.TYPE).isSupported) {
            return;
        }
        if (AppHelper.app().getTopActivity() == null) {
            return;
        }

        if (AppHelper.app().getTopActivity() instanceof BaseActivity) {
            ((BaseActivity)AppHelper.app().getTopActivity()).setOnBusy(false);
        }
        // Only a null marker gets the generic failure text; a marker carries the server's message.
        ToastBuilder.make(registryMarker == null ? "获取验证码失败" : registryMarker.getErrMsg(), ToastStyle.FAIL).show();
    }
}
