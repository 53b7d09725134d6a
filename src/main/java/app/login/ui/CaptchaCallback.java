/*
 * Receives the result of a captcha request made from the change-phone fragment. On success, the
 * response and the fragment's typedMobile go to ChangeMobilePhoneFragment.handleCaptchaResponse.
 * On error or failure, the busy flag is cleared on the current activity if it is a BaseActivity.
 * The message and ToastStyle.ERROR then go to StringUtils.trackAndGetContext, and its returned
 * context is used to write a LOGINPHONEGETCAPTCHAFAIL action log. Both failure paths stop before
 * any message or log when there is no current activity.
 */
package app.login.ui;

import lib.common.util.helper.AppHelper;

import androidx.annotation.Nullable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ralsavex.base.page.BaseActivity;
import com.ralsavex.hunter.login.fragment.ChangeMobilePhoneFragment;
import com.ralsavex.login.vo.GetvalidationCodeVo;
import com.ralsavex.netcontroller.error.ReqError;
import com.ralsavex.netcontroller.interfaces.IReqWithEntityCaller;

import request.impl.RegistryMarker;
import request.core.ChildTask;
import app.base.prefs.ServiceRegistry;
import app.toast.ToastStyle;
import app.text.StringUtils;
import lego.client.ActionLogWriter;

/**
 * 获取验证码回调.
 */
public class CaptchaCallback implements IReqWithEntityCaller<GetvalidationCodeVo> {

	public static ChangeQuickRedirect changeQuickRedirect;
	public final ChangeMobilePhoneFragment fragment;

	public CaptchaCallback(ChangeMobilePhoneFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onSuccess(@Nullable GetvalidationCodeVo data, @Nullable ChildTask reqTask) {
		// Returns early when the PatchProxy redirect reports that it has handled this call.
		if (PatchProxy.proxy(new Object[]{data, reqTask}, this, changeQuickRedirect, false, 1804, new Class[]{Object.class, ChildTask.class}, Void.TYPE).isSupported) {
			return;
		}

		GetvalidationCodeVo vo = data;
		// A second redirect check, with its own index, can take over the hand-off. typedMobile is
		// read when the response arrives, so it holds the field's value at that moment, not at
		// request time.
		if (!PatchProxy.proxy(new Object[]{vo, reqTask}, this, changeQuickRedirect, false, 1801, new Class[]{GetvalidationCodeVo.class, ChildTask.class}, Void.TYPE).isSupported) {
			ChangeMobilePhoneFragment.handleCaptchaResponse(fragment, vo, fragment.typedMobile);
		}
	}

	@Override
	public void onError(@Nullable ReqError reqError, @Nullable ChildTask reqTask) {
		if (PatchProxy.proxy(new Object[]{reqError, reqTask}, this, changeQuickRedirect, false, 1803, new Class[]{ReqError.class, ChildTask.class}, Void.TYPE).isSupported) {
			return;
		}

		// With no current activity, nothing is reset, shown or logged.
		if (AppHelper.app().getCurrentActivity() == null) {
			return;
		}

		if (AppHelper.app().getCurrentActivity() instanceof BaseActivity) {
			((BaseActivity) AppHelper.app().getCurrentActivity()).setOnBusy(false);
		}
		String errorMsg = "获取验证码失败";
		android.content.Context context = StringUtils.trackAndGetContext(errorMsg, ToastStyle.ERROR);
		String errorExp = "onError";
		// errExp carries the ReqError's toString when one is given, else the literal "onError";
		// errCode is always "NO_CODE" on this path.
		if (reqError != null) {
			errorExp = reqError.toString();
		}
		ActionLogWriter.logAction(context, "loginByMobilePage", "LOGINPHONEGETCAPTCHAFAIL", "errCode",
				"NO_CODE", "errMsg", errorMsg, "errExp", errorExp);
	}

	@Override
	public void onFail(@Nullable RegistryMarker registryMarker, @Nullable ChildTask reqTask) {
		if (PatchProxy.proxy(new Object[]{registryMarker, reqTask}, this, changeQuickRedirect, false, 1802, new Class[]{RegistryMarker.class, ChildTask.class}, Void.TYPE).isSupported) {
			return;
		}

		// Same early exit as onError: with no current activity, neither the message nor the log is
		// produced.
		if (AppHelper.app().getCurrentActivity() == null) {
			return;
		}
		if (AppHelper.app().getCurrentActivity() instanceof BaseActivity) {
			((BaseActivity) AppHelper.app().getCurrentActivity()).setOnBusy(false);
		}
		String errorMsg = "获取验证码失败";
		// With a registry marker, the server's message is shown and logged with the code "0".
		// Without one, the generic text and "NO_CODE" are logged. errExp is always "onFail".
		if (registryMarker != null) {
			errorMsg = registryMarker.getErrMsg();
		}

		android.content.Context context = StringUtils.trackAndGetContext(errorMsg, ToastStyle.ERROR);
		String errorCode = "NO_CODE";
		if (registryMarker != null) {
			errorCode = "0";
		}
		String errorExp = "onFail";
		ActionLogWriter.logAction(context, "loginByMobilePage", "LOGINPHONEGETCAPTCHAFAIL", "errCode",
				errorCode, "errMsg", errorMsg, "errExp", errorExp);

	}
}
