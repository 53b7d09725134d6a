/*
 * Handles the result of a phone login request for a LoginPhoneFragment. Each callback returns
 * early if its hotfix redirect handles the call or the fragment has no activity. Otherwise it
 * clears the activity's busy state before reporting. Success and most failures go to
 * LoginPhoneFragment.handleLoginResult with a message, a status string and a callback label. A
 * failure with code -88 instead logs an action and shows a two-button dialog, whose confirming
 * choice flags the login screen for WeChat registration with the typed mobile number and closes
 * the activity.
 */
package app.login.ui;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ralsavex.base.page.BaseActivity;
import com.ralsavex.hunter.login.activity.LoginActivity;
import com.ralsavex.hunter.login.fragment.LoginPhoneFragment;
import com.ralsavex.login.vo.AccountVo;
import com.ralsavex.netcontroller.error.ReqError;
import com.ralsavex.netcontroller.interfaces.IReqWithEntityCaller;

import app.dialog.builder.DialogBuilder;
import app.core.widget.dialog.callback.DialogSubscriber;
import app.dialog.res.entity.DialogCallbackEntity;
import app.dialog.model.AlertContentParams;
import app.dialog.model.AlertLayoutParams;
import app.base.prefs.ServiceRegistry;
import lego.client.ActionLogWriter;
import request.core.ChildTask;
import request.impl.RegistryMarker;

public class PhoneLoginCaller implements IReqWithEntityCaller {
    public static ChangeQuickRedirect changeQuickRedirect;

    public PhoneLoginCaller(final LoginPhoneFragment loginFragment) {
        this.loginFragment = loginFragment;
    }

    public final LoginPhoneFragment loginFragment;

    /**
     * 请求成功
     */
    @Override
    public void onSuccess(final Object o, final ChildTask requestQueue) {
        if (PatchProxy.proxy(new Object[]{o, requestQueue}, this, changeQuickRedirect, false, 1894, new Class[]{Object.class, ChildTask.class}, Void.TYPE).isSupported) {
            return;
        }
        AccountVo accountVo = (AccountVo) o;
        // A second redirect check with the typed AccountVo runs after the cast, and a response
        // that is not an AccountVo makes the cast throw before this check.
        if (PatchProxy.proxy(new Object[]{accountVo, requestQueue}, this, changeQuickRedirect, false, 1891, new Class[]{AccountVo.class, ChildTask.class}, Void.TYPE).isSupported) {
            return;
        }
        // Without an activity there is nothing to clear the busy state on, so the result is
        // dropped without being reported.
        if (loginFragment.getActivity() == null) {
            return;
        }
        ((BaseActivity) loginFragment.getActivity()).setOnBusy(false);
        // Success hands over the account with status "0" and the fixed "请求成功" message.
        LoginPhoneFragment.handleLoginResult(loginFragment, accountVo, "请求成功", "0", "onSuccess");
    }

    @Override
    public void onFail(final RegistryMarker reason, final ChildTask requestQueue) {
        if (PatchProxy.proxy(new Object[]{reason, requestQueue}, this, changeQuickRedirect, false, 1892, new Class[]{RegistryMarker.class, ChildTask.class}, Void.TYPE).isSupported) {
            return;
        }
        if (loginFragment.getActivity() == null) {
            return;
        }
        ((BaseActivity) loginFragment.getActivity()).setOnBusy(false);
        String errMsg = "";
        // A null reason leaves errHint empty, so the message becomes "登录错误". A reason with a
        // non-empty message keeps that message.
        String errHint = reason == null ? "" : reason.getErrMsg();
        if (reason != null) {
            errMsg = reason.getErrMsg();
        }
        // -1000 marks a missing reason. It never reaches the report, because the status falls back
        // to "NO_CODE" in that case.
        int errCode = reason == null ? -1000 : reason.getRespCode();
        if (TextUtils.isEmpty(errHint)) {
            errMsg = "登录错误";
        } else if (TextUtils.isEmpty(errMsg)) {
            errMsg = "登录失败";
        }
        // Code -88 takes the dialog path only and never calls handleLoginResult, so no failure
        // result is reported for it.
        if (errCode == -88) {
            ActionLogWriter.logAction(ServiceRegistry.getActivityResources().getContext(), "loginByMobilePage","loginMobileNewUser");
            DialogBuilder builder = DialogBuilder.create();
            builder.dialogType = "HunterTitleContentLeftAndRightTwoBtnType";
            final AlertContentParams contentParams = new AlertContentParams<>();
            contentParams.title = "提示";
            contentParams.content = "该手机号未注册，请使用微信账号授权注册";
            contentParams.buttons = new String[]{"取消", "去授权"};
            builder.contentParams = contentParams;
            AlertLayoutParams layoutParams = new AlertLayoutParams();
            layoutParams.messageGravity = 0;
            builder.layoutParams = layoutParams;
            builder.subscriber = new DialogSubscriber() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onCallback(DialogCallbackEntity entity) {
                    if (PatchProxy.proxy(new Object[]{entity}, this, changeQuickRedirect, false, 1895, new Class[]{DialogCallbackEntity.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    // Only callback code 1002 acts here. Any other code closes the dialog and
                    // leaves the login screen open.
                    if (entity.code == 1002) {
                        // The mobile number held by the fragment is stored along with the flag
                        // before finish closes the activity.
                        LoginActivity.setDirectLoginWechatFlagWithRegisterPhone(true, loginFragment.mobile);
                        loginFragment.getActivity().finish();
                    }
                }
            };
            builder.show(loginFragment.getFragmentManager());
        } else {
            // accountVo is always null on failure. The status is "NO_CODE" when there is no reason
            // object, and the reason's code otherwise.
            LoginPhoneFragment.handleLoginResult(loginFragment, null, errMsg, reason == null ? "NO_CODE" : String.valueOf(errCode), "onFail");
        }
    }

    @Override
    public void onError(final ReqError reqError, final ChildTask requestQueue) {
        if (PatchProxy.proxy(new Object[]{reqError, requestQueue}, this, changeQuickRedirect, false, 1893, new Class[]{ReqError.class, ChildTask.class}, Void.TYPE).isSupported) {
            return;
        }
        if (loginFragment.getActivity() == null) {
            return;
        }
        ((BaseActivity) loginFragment.getActivity()).setOnBusy(false);
        // Request-level errors report a fixed client-error message with "NO_CODE". In place of a
        // callback label they pass the error's text, or "nullReqError" when there is none.
        LoginPhoneFragment.handleLoginResult(loginFragment, null, "客户端错误，登录失败。", "NO_CODE", reqError == null ? "nullReqError" : reqError.toString());
    }
}
