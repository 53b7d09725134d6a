/*
 * Handles the answer to whether a phone number is already bound, for the change-phone fragment. On
 * success it clears the activity busy flag. It then shows a server-error toast for a null body,
 * requests a captcha directly for an unbound number, or shows a two-button dialog whose
 * BindConfirmAction decides on the request. The error and failure paths clear the busy flag when
 * the fragment has an activity, then show an error toast. The number captured at construction is
 * the one used in every branch.
 */
package app.login.ui;

import lib.common.util.helper.AppHelper;

import androidx.annotation.Nullable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ralsavex.base.page.BaseActivity;
import com.ralsavex.hunter.login.fragment.ChangeMobilePhoneFragment;
import com.ralsavex.login.vo.CheckMobileVo;
import com.ralsavex.netcontroller.error.ReqError;
import com.ralsavex.netcontroller.interfaces.IReqWithEntityCaller;

import lib.kit.login.core.LoginStringRes;
import request.impl.RegistryMarker;
import request.core.ChildTask;
import app.base.prefs.ServiceRegistry;
import app.dialog.builder.DialogBuilder;
import app.dialog.model.AlertContentParams;
import app.dialog.model.AlertLayoutParams;
import app.toast.ToastBuilder;
import app.toast.ToastStyle;

/**
 * 判断手机号是否绑定过回调.
 */
public class CheckMobileCallback implements IReqWithEntityCaller<CheckMobileVo> {

    public static ChangeQuickRedirect changeQuickRedirect;
    public final ChangeMobilePhoneFragment fragment;

    /**
     * 手机号码.
     */
    public final String phoneNumber;

    public CheckMobileCallback(ChangeMobilePhoneFragment fragment, String phoneNumber) {
        this.fragment = fragment;
        this.phoneNumber = phoneNumber;
    }

    @Override
    public void onSuccess(@Nullable CheckMobileVo data, @Nullable ChildTask reqTask) {
        // Returns early when the PatchProxy redirect reports that it has handled this call.
        if (PatchProxy.proxy(new Object[]{data, reqTask}, this, changeQuickRedirect, false, 1795, new Class[]{Object.class, ChildTask.class}, Void.TYPE).isSupported) {
            return;
        }

        // A null body stays null and is handled below.
        // Skips all handling when the fragment has no activity, because both the busy flag and the
        // dialog need it.
        if (PatchProxy.proxy(new Object[]{data, reqTask}, this, changeQuickRedirect, false, 1792, new Class[]{CheckMobileVo.class, ChildTask.class}, Void.TYPE).isSupported
                || fragment.getActivity() == null) {
            return;
        }
        ((BaseActivity) fragment.getActivity()).setOnBusy(false);
        // Two more redirect checks follow, one static and one on the fragment instance. Either can
        // take over the rest of the handling after the busy flag has already been cleared.
        if (PatchProxy.proxy(new Object[]{fragment, data, phoneNumber}, null, ChangeMobilePhoneFragment.changeQuickRedirect, true, 1785,
                new Class[]{ChangeMobilePhoneFragment.class, CheckMobileVo.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (PatchProxy.proxy(new Object[]{data, phoneNumber}, fragment, ChangeMobilePhoneFragment.changeQuickRedirect, false, 1770,
                new Class[]{CheckMobileVo.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // The null check must come first, since the next branch calls isBind on the body.
        if (data == null) {
            ToastBuilder.make("服务器错误", ToastStyle.ERROR).show();
        } else if (!data.isBind()) {
            fragment.requestCaptcha(phoneNumber);
        } else {
            // 手机号已被绑定，弹框提示
            DialogBuilder builder = DialogBuilder.create();
            // The dialog gets a title, a formatted message and the two button labels cancel and
            // confirm, in that order. Which reported position starts the captcha request is
            // decided by the BindConfirmAction built below.
            builder.type = "HunterTitleContentLeftAndRightTwoBtnType";
            AlertContentParams contentParams = new AlertContentParams<>();
            contentParams.title = "提示";
            // The string resource is used as a format pattern, with the phone number as its single
            // argument.
            contentParams.content = String.format(AppHelper.app().getString(LoginStringRes.phone_number_has_already_bind), phoneNumber);
            contentParams.buttons = new String[]{"取消", "确定"};
            builder.contentParams = contentParams;
            AlertLayoutParams layoutParams = new AlertLayoutParams();
            layoutParams.style = 0;
            builder.layoutParams = layoutParams;
            builder.callback = new BindConfirmAction(fragment, phoneNumber);
            // Shown through the fragment's FragmentManager, with the same fragment and number
            // handed to the button callback.
            builder.show(fragment.getFragmentManager());
        }
    }

    @Override
    public void onError(@Nullable ReqError reqError, @Nullable ChildTask reqTask) {
        if (PatchProxy.proxy(new Object[]{reqError, reqTask}, this, changeQuickRedirect, false, 1794, new Class[]{ReqError.class, ChildTask.class}, Void.TYPE).isSupported) {
            return;
        }

        // Unlike onSuccess, the toast is still shown when the fragment has no activity; only the
        // busy reset is skipped.
        if (fragment.getActivity() != null) {
            ((BaseActivity) fragment.getActivity()).setOnBusy(false);
        }
        ToastBuilder.make("验证手机失败", ToastStyle.ERROR).show();
    }

    @Override
    public void onFail(@Nullable RegistryMarker registryMarker, @Nullable ChildTask reqTask) {
        if (PatchProxy.proxy(new Object[]{registryMarker, reqTask}, this, changeQuickRedirect, false, 1793, new Class[]{RegistryMarker.class, ChildTask.class}, Void.TYPE).isSupported) {
            return;
        }

        if (fragment.getActivity() != null) {
            ((BaseActivity) fragment.getActivity()).setOnBusy(false);
        }
        // The server message is used when a marker exists. The generic text replaces it when there
        // is no marker or when AppHelper.strings().isEmpty reports the message as empty.
        String toastText = registryMarker == null ? null : registryMarker.getErrMsg();
        if (registryMarker == null || AppHelper.strings().isEmpty(toastText, false)) {
            toastText = "验证手机失败";
        }
        ToastBuilder.make(toastText, ToastStyle.ERROR).show();
    }
}
