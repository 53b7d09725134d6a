/*
 * Handles the result of a phone-change captcha check for a ChangeMobilePhoneFragment. Each of the
 * three callbacks first lets a Robust hot-patch replace it. It then returns early if the fragment
 * has no activity, and otherwise clears the activity's busy state. A true result copies the login
 * union ID into the fragment and shows a two-button dialog whose callback is given this caller.
 * Every other outcome ends in a failure toast, and onFail prefers the server's message.
 */
package app.login.ui;

import lib.common.util.helper.AppHelper;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.ralsavex.base.page.BaseActivity;
import com.ralsavex.hunter.login.fragment.ChangeMobilePhoneFragment;
import com.ralsavex.netcontroller.error.ReqError;
import com.ralsavex.netcontroller.interfaces.IReqWithEntityCaller;
import app.base.prefs.ServiceRegistry;
import app.dialog.model.AlertContentParams;
import app.dialog.model.AlertLayoutParams;
import app.dialog.builder.DialogBuilder;
import lib.kit.login.core.LoginStringRes;
import app.login.LoginManager;
import app.toast.ToastBuilder;
import app.toast.ToastStyle;
import request.core.ChildTask;
import request.impl.RegistryMarker;

public class ChangePhoneCaptchaCaller implements IReqWithEntityCaller<Boolean> {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * The fragment whose activity, wechatId field and fragment manager the callbacks use; it is
     * fixed for the caller's whole life.
     */
    public final ChangeMobilePhoneFragment changeMobileFragment;


    public ChangePhoneCaptchaCaller(ChangeMobilePhoneFragment changeFragment) {
        this.changeMobileFragment = changeFragment;
    }

    @Override
    public void onSuccess(Boolean data, ChildTask task) {
        // The first hook uses the erased Object signature and the second the Boolean one, so a
        // patch on either form of onSuccess skips the whole body.
        if (PatchProxy.proxy(new Object[]{data, task}, this, changeQuickRedirect, false, 1808, new Class[]{Object.class, ChildTask.class}, Void.TYPE).isSupported) {
            return;
        }
        if (PatchProxy.proxy(new Object[]{data, task}, this, changeQuickRedirect, false, 1805, new Class[]{Boolean.class, ChildTask.class}, Void.TYPE).isSupported) {
            return;
        }
        // With the fragment detached there is no screen to update. The cast below also requires
        // the attached activity to be a BaseActivity.
        if (changeMobileFragment.getActivity() == null) {
            return;
        }
        ((BaseActivity)changeMobileFragment.getActivity()).setOnBusy(false);
        // A null entity is treated as false. True opens the re-authorisation dialog and false
        // shows the failure toast.
        if (Boolean.TRUE.equals(data)) {
            LoginManager loginManager = LoginManager.getInstance();
            String unionId;
            // 读取登录信息中的unionID，可被热修复补丁替换
            synchronized (loginManager) {
                // The read runs while holding the LoginManager instance's lock, so other code
                // synchronized on it cannot interleave. A patch for hook 2156 can supply the ID in
                // place of loginInfo.
                PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], loginManager, LoginManager.changeQuickRedirect, false, 2156, new Class[0], String.class);
                if (proxyResult.isSupported) {
                    unionId = (String) proxyResult.result;
                } else {
                    unionId = loginManager.loginInfo.getUnionID();
                }
            }
            // Stored on the fragment before the dialog is shown, so it is already set by the time
            // either button can be pressed.
            changeMobileFragment.wechatId = unionId;
            DialogBuilder dialogBuilder = DialogBuilder.create();
            dialogBuilder.dialogType = "HunterTitleContentLeftAndRightTwoBtnType";
            AlertContentParams alertParams = new AlertContentParams();
            alertParams.title = "提示";
            alertParams.content = AppHelper.app().getString(LoginStringRes.ensure_security_change_phone_need_login_auth);
            // Two labels in order, cancel then verify, matching the two-button dialog type set
            // above.
            alertParams.buttonTexts = new String[]{AppHelper.app().getString(LoginStringRes.cancel), AppHelper.app().getString(LoginStringRes.to_verify)};
            dialogBuilder.dialogParams = alertParams;
            AlertLayoutParams layoutParams = new AlertLayoutParams();
            layoutParams.style = 0;
            dialogBuilder.layoutParams = layoutParams;
            // The dialog's button result goes to this handler, which is given this caller.
            dialogBuilder.callback = new ChangeMobileStatusHandler(this);
            // Uses the fragment's own manager; the activity check above already returned if the
            // fragment was detached.
            dialogBuilder.show(changeMobileFragment.getFragmentManager());
        } else {
            ToastBuilder.make("验证码验证失败", ToastStyle.FAIL).show();
        }
    }

    @Override
    public void onError(ReqError reqError, ChildTask task) {
        // Any request error gets the same generic failure text, whatever reqError contains.
        if (PatchProxy.proxy(new Object[]{reqError, task}, this, changeQuickRedirect, false, 1807, new Class[]{ReqError.class, ChildTask.class}, Void.TYPE).isSupported) {
            return;
        }
        if (changeMobileFragment.getActivity() == null) {
            return;
        }
        ((BaseActivity)changeMobileFragment.getActivity()).setOnBusy(false);
        ToastBuilder.make("验证码验证失败", ToastStyle.FAIL).show();
    }

    @Override
    public void onFail(RegistryMarker registryMarker, ChildTask task) {
        if (PatchProxy.proxy(new Object[]{registryMarker, task}, this, changeQuickRedirect, false, 1806, new Class[]{RegistryMarker.class, ChildTask.class}, Void.TYPE).isSupported) {
            return;
        }
        if (changeMobileFragment.getActivity() == null) {
            return;
        }
        ((BaseActivity)changeMobileFragment.getActivity()).setOnBusy(false);
        // Only a null marker gets the generic failure text; a marker carries the server's message.
        ToastBuilder.make(registryMarker == null ? "验证码验证失败" : registryMarker.getErrMsg(), ToastStyle.FAIL).show();
    }
}
