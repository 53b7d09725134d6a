/*
 * Handles the result of a captcha request for a SetPassWordFragment. Unlike the login callers, it
 * checks and clears the busy state on the app's current activity from ServiceRegistry, not on the
 * fragment's activity, and only when that activity is a BaseActivity. A success without an alert
 * window shows a toast and stores the returned captcha ID in the fragment's loginViewData. A null
 * response shows a retry toast, and failures and errors show a message.
 */
package app.login.ui;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ralsavex.base.page.BaseActivity;
import com.ralsavex.hunter.login.fragment.SetPassWordFragment;
import com.ralsavex.login.vo.GetvalidationCodeVo;
import com.ralsavex.netcontroller.error.ReqError;
import com.ralsavex.netcontroller.interfaces.IReqWithEntityCaller;

import app.base.prefs.ServiceRegistry;
import app.toast.ToastBuilder;
import app.toast.ToastStyle;
import request.core.ChildTask;
import request.impl.RegistryMarker;

public class ValidationCodeCaller implements IReqWithEntityCaller<GetvalidationCodeVo> {
    public static ChangeQuickRedirect changeQuickRedirect;

    public ValidationCodeCaller(final SetPassWordFragment passWordFragment) {
        this.passWordFragment = passWordFragment;
    }

    public final SetPassWordFragment passWordFragment;

    @Override
    public void onSuccess(final GetvalidationCodeVo o, final ChildTask requestQueue) {
        // The first redirect check uses Object.class as the parameter type and the second uses
        // GetvalidationCodeVo, each under its own index.
        if (PatchProxy.proxy(new Object[]{o, requestQueue}, this, changeQuickRedirect, false, 1914, new Class[]{Object.class, ChildTask.class}, Void.TYPE).isSupported) {
            return;
        }
        GetvalidationCodeVo getvalidationCodeVo = o;
        if (PatchProxy.proxy(new Object[]{getvalidationCodeVo, requestQueue}, this, changeQuickRedirect, false, 1911, new Class[]{GetvalidationCodeVo.class, ChildTask.class}, Void.TYPE).isSupported) {
            return;
        }
        // With no current activity the result is dropped, and the captcha ID is not stored.
        if (ServiceRegistry.getActivityResources().getCurrentActivity() == null) {
            return;
        }
        if (ServiceRegistry.getActivityResources().getCurrentActivity() instanceof BaseActivity) {
            ((BaseActivity) ServiceRegistry.getActivityResources().getCurrentActivity()).setOnBusy(false);
        }
        // A response carrying an alert window gets no toast and no stored captcha ID.
        if (getvalidationCodeVo == null || getvalidationCodeVo.getAlertWinInfo() == null) {
            if (getvalidationCodeVo != null) {
                ToastBuilder.make("验证码发送成功", ToastStyle.SUCCESS).show();
                // This is the only path that stores the returned captcha ID in the fragment's
                // loginViewData.
                passWordFragment.loginViewData.setCaptchaID(getvalidationCodeVo.getValidationCodeId());
            } else {
                ToastBuilder.make("服务器数据错误，请重试", ToastStyle.DEFAULT).show();
            }
        }
    }

    @Override
    public void onFail(final RegistryMarker reason, final ChildTask requestQueue) {
        if (PatchProxy.proxy(new Object[]{reason, requestQueue}, this, changeQuickRedirect, false, 1912, new Class[]{RegistryMarker.class, ChildTask.class}, Void.TYPE).isSupported) {
            return;
        }
        if (ServiceRegistry.getActivityResources().getCurrentActivity() == null) {
            return;
        }
        if (ServiceRegistry.getActivityResources().getCurrentActivity() instanceof BaseActivity) {
            ((BaseActivity) ServiceRegistry.getActivityResources().getCurrentActivity()).setOnBusy(false);
        }
        // The text is "获取验证码失败" only when reason is null; a reason carries the server's message.
        ToastBuilder.make(reason == null ? "获取验证码失败" : reason.getErrMsg(), ToastStyle.DEFAULT).show();
    }

    @Override
    public void onError(final ReqError reqError, final ChildTask requestQueue) {
        if (PatchProxy.proxy(new Object[]{reqError, requestQueue}, this, changeQuickRedirect, false, 1913, new Class[]{ReqError.class, ChildTask.class}, Void.TYPE).isSupported) {
            return;
        }
        if (ServiceRegistry.getActivityResources().getCurrentActivity() == null) {
            return;
        }
        if (ServiceRegistry.getActivityResources().getCurrentActivity() instanceof BaseActivity) {
            ((BaseActivity) ServiceRegistry.getActivityResources().getCurrentActivity()).setOnBusy(false);
        }
        // Errors always show this fixed text, whatever reqError holds.
        ToastBuilder.make("获取验证码失败", ToastStyle.DEFAULT).show();
    }
}
