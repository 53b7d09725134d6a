/*
 * Runs a password-reset screen. onCreateView inflates the layout, sends every clickable view to
 * the single onClick dispatcher, attaches three watcher objects to the phone, captcha and password
 * fields, and fills the phone field from the routed phoneNumber parameter. A tap on the
 * send-captcha view checks the phone number, clears the old captcha and captcha ID, starts the
 * countdown and sends a SendCaptchaRequest whose callback is a ForgetPassCaptchaCaller holding
 * this fragment. onCountdownFinished re-enables that view when the countdown ends. The fields are
 * public and the watchers and the caller receive this fragment. Most methods first ask PatchProxy
 * whether it has a replacement body and return early if it does, while the NBS calls report
 * lifecycle and click events to that instrumentation.
 */
package com.ralsavex.hunter.login.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.ralsavex.autotrack.sdk.AutoTrackClick;
import com.ralsavex.base.page.BaseActivity;
import com.ralsavex.base.page.BaseFragment;
import com.ralsavex.login.vo.LoginViewData;
import com.ralsavex.zzrouter.annotation.RouteParam;

import app.text.StringUtils;
import lib.kit.login.core.LoginIdRes;
import lib.kit.login.core.LoginLayoutRes;
import lib.kit.login.core.LoginStringRes;
import app.login.ui.ForgetPassPhoneWatcher;
import app.login.ui.ForgetPassPasswordWatcher;
import app.login.ui.ForgetPassFieldWatcher;
import app.login.ui.ForgetPassCaptchaCaller;
import app.login.request.SendCaptchaRequest;
import lib.kit.login.core.util.CountDownHelper;
import lib.core.biz.login.listener.PasswordMaskTransformation;
import request.impl.RequestHub;
import lib.kit.login.core.util.PhoneValidator;
import app.base.prefs.ServiceRegistry;
import app.toast.ToastBuilder;
import app.toast.ToastStyle;

@NBSInstrumented
@RouteParam
public final class ForgetPassWordFragment extends BaseFragment
		implements CountDownHelper.CountDownListener, View.OnClickListener {

	/**
	 * PatchProxy.proxy receives this static field on every call and uses it to look up replacement
	 * method bodies for this class.
	 */
	public static ChangeQuickRedirect changeQuickRedirect;
	/**
	 * onCreateView creates this with sendCaptchaView as its view and this fragment as its
	 * listener; each accepted send-captcha tap starts it.
	 */
	public CountDownHelper countDown;
	public EditText mobileEdit;
	public EditText captchaEdit;
	public EditText passwordEdit;
	public Button confirmButton;
	/**
	 * onCreateView sets this to 1; no code in this class reads it.
	 */
	public int state;
	public TextView sendCaptchaView;
	public ImageView hidePasswordIcon;
	public ImageView showPasswordIcon;
	public ImageView clearPasswordIcon;
	public ImageView clearPhoneIcon;
	/**
	 * The router fills this from the phoneNumber route parameter, and onCreateView copies it into
	 * mobileEdit. It stays null when the route does not supply it.
	 */
	@RouteParam(name = "phoneNumber")
	private String loginPhoneNum;
	public TextWatcher mobileWatcher;
	public TextWatcher captchaWatcher;
	public TextWatcher passwordWatcher;
	/**
	 * Holds the captcha ID. The confirm branch requires it to be non-empty, and a send-captcha tap
	 * resets it to null before asking for a new code.
	 */
	public LoginViewData viewData = new LoginViewData();
	/**
	 * No code here reads or writes phoneReady or passwordReady. sendingCaptcha becomes true when a
	 * captcha request starts and false in onCountdownFinished.
	 */
	public boolean phoneReady = false;
	public boolean passwordReady = false;
	public boolean sendingCaptcha = false;

	/**
	 * new Handler() binds to the current thread's Looper, so constructing this fragment on a
	 * thread without a Looper throws.
	 */
	public ForgetPassWordFragment() {
		new Handler();
	}

	/**
	 * Puts the caret at the end of text, and skips that when the JSON helper reports text as
	 * blank. text must match the field's current content, because setSelection throws for an index
	 * past the field length. Example: for "138" the caret goes to index 3.
	 */
	public final void placeCursorAtEnd(EditText editText, String text) {
		if (PatchProxy.proxy(new Object[]{editText, text}, this, changeQuickRedirect, false, 1819, new Class[]{EditText.class, String.class}, Void.TYPE).isSupported) {
			return;
		}
		if (!ServiceRegistry.getJsonHelper().isBlank(text, true)) {
			editText.setSelection(text.length());
		}
	}

	@Override
	public void onClick(View v) {
		NBSActionInstrumentation.onClickEventEnter(v);
		if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 1816, new Class[]{View.class}, Void.TYPE).isSupported) {
			NBSActionInstrumentation.onClickEventExit();
			return;
		}
		AutoTrackClick.INSTANCE.autoTrackOnClick(v);
		// The confirm branch needs a captcha ID from an earlier request. With an ID, an empty
		// captcha entry shows the please-input prompt through StringUtils and ends the click.
		// Without an ID, a toast asks the user to request a code.
		if (v.getId() == LoginIdRes.btn_ok) {
			if (!TextUtils.isEmpty(viewData.getCaptchaID())) {
				String password = passwordEdit.getText().toString();
				String captcha = captchaEdit.getText().toString();
				if (ServiceRegistry.getJsonHelper().isEmpty(captcha, false)) {
					StringUtils.trackClickString(ServiceRegistry.getActivityResources().getContext().getString(LoginStringRes.please_input_verification_code), ToastStyle.DEFAULT);
					return;
				}
			} else {
				ToastBuilder.make("请获取验证码", ToastStyle.DEFAULT).show();
			}
		}
		if (v.getId() == LoginIdRes.tv_send_captcha) {
			String mobile = mobileEdit.getText().toString();
			// Focus moves to the send view, which takes it off the phone field before the number
			// is checked.
			sendCaptchaView.requestFocus();
			mobileEdit.clearFocus();
			// The number must be non-empty and pass PhoneValidator. If it fails, only a toast
			// appears and no countdown starts.
			if (!ServiceRegistry.getJsonHelper().isEmpty(mobile, false) && PhoneValidator.isPhoneNumber(mobile)) {
				// The busy flag is set only when the current activity is a BaseActivity. Other
				// hosts skip it without a cast error.
				if (ServiceRegistry.getActivityResources().getCurrentActivity() instanceof BaseActivity) {
					((BaseActivity) ServiceRegistry.getActivityResources().getCurrentActivity()).setOnBusy(true);
				}
				// The captcha text and ID are cleared before the new request. Until a new ID is
				// stored, the confirm branch shows the request-a-code toast.
				captchaEdit.setText("");
				viewData.setCaptchaID(null);
				sendingCaptcha = true;
				// The countdown starts here, before the request is sent, not when the response
				// arrives.
				countDown.setCountdownColor(Color.parseColor("#4257EF"));
				countDown.start();
				if (!PatchProxy.proxy(new Object[]{mobile}, this, changeQuickRedirect, false, 1818, new Class[]{String.class}, Void.TYPE).isSupported) {
					// ForgetPassCaptchaCaller receives this fragment and handles the response; the
					// channel and action values go to the request unchanged.
					RequestHub.create().resolve(SendCaptchaRequest.class).setTel(mobile).setChannel("smssa").setAction("203").execute(tracker, new ForgetPassCaptchaCaller(this));
				}
			} else {
				ToastBuilder.make("请输入正确的手机号", ToastStyle.DEFAULT).show();
			}
		}
		// A tap on iv_hide_password removes the transformation so the password shows as plain
		// text, and swaps which icon is visible. iv_show_password puts masking back. Both branches
		// then put the caret at the end again.
		if (v.getId() == LoginIdRes.iv_hide_password) {
			hidePasswordIcon.setVisibility(View.GONE);
			showPasswordIcon.setVisibility(View.VISIBLE);
			passwordEdit.setTransformationMethod(null);
			placeCursorAtEnd(passwordEdit, passwordEdit.getText().toString());
		}
		if (v.getId() == LoginIdRes.iv_show_password) {
			hidePasswordIcon.setVisibility(View.VISIBLE);
			showPasswordIcon.setVisibility(View.GONE);
			passwordEdit.setTransformationMethod(new PasswordMaskTransformation());
			placeCursorAtEnd(passwordEdit, passwordEdit.getText().toString());
		}
		if (v.getId() == LoginIdRes.iv_clear_password) {
			passwordEdit.setText(null);
		}
		if (v.getId() == LoginIdRes.back_img) {
			getActivity().finish();
		}
		if (v.getId() == LoginIdRes.iv_clear_phone) {
			mobileEdit.setText(null);
		}
		NBSActionInstrumentation.onClickEventExit();
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// A replacement from PatchProxy returns its own View, but the NBS end hook must still be
		// closed before returning.
		NBSFragmentSession.fragmentOnCreateViewBegin(ForgetPassWordFragment.class.getName(), "com.ralsavex.hunter.login.fragment.ForgetPassWordFragment", container);
		PatchProxyResult proxy = PatchProxy.proxy(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, false, 1811, new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class);
		if (proxy.isSupported) {
			View view = (View) proxy.result;
			NBSFragmentSession.fragmentOnCreateViewEnd(ForgetPassWordFragment.class.getName(), "com.ralsavex.hunter.login.fragment.ForgetPassWordFragment");
			return view;
		}
		View rootView = inflater.inflate(LoginLayoutRes.loginlib_fragment_forget_password, container, false);
		// View set-up is one unit that PatchProxy can replace. If it does, the fields below stay
		// null.
		if (!PatchProxy.proxy(new Object[]{rootView}, this, changeQuickRedirect, false, 1813, new Class[]{View.class}, Void.TYPE).isSupported) {
			confirmButton = rootView.findViewById(LoginIdRes.btn_ok);
			confirmButton.setOnClickListener(this);
			state = 1;
			if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1814, new Class[0], Void.TYPE).isSupported) {
				// The watchers must exist before the addTextChangedListener calls below, or null
				// would be attached.
				mobileWatcher = new ForgetPassPhoneWatcher(this);
				captchaWatcher = new ForgetPassPasswordWatcher(this);
				passwordWatcher = new ForgetPassFieldWatcher(this);
			}
			sendCaptchaView = rootView.findViewById(LoginIdRes.tv_send_captcha);
			sendCaptchaView.setOnClickListener(this);
			hidePasswordIcon = rootView.findViewById(LoginIdRes.iv_hide_password);
			hidePasswordIcon.setOnClickListener(this);
			showPasswordIcon = rootView.findViewById(LoginIdRes.iv_show_password);
			showPasswordIcon.setOnClickListener(this);
			clearPasswordIcon = rootView.findViewById(LoginIdRes.iv_clear_password);
			clearPasswordIcon.setOnClickListener(this);
			rootView.findViewById(LoginIdRes.back_img).setOnClickListener(this);
			clearPhoneIcon = rootView.findViewById(LoginIdRes.iv_clear_phone);
			clearPhoneIcon.setOnClickListener(this);
			mobileEdit = rootView.findViewById(LoginIdRes.et_mobile);
			mobileEdit.addTextChangedListener(mobileWatcher);
			captchaEdit = rootView.findViewById(LoginIdRes.et_captcha);
			captchaEdit.addTextChangedListener(captchaWatcher);
			// The captcha field accepts at most 6 characters and the password field at most 18.
			// Longer input is cut off by the filter.
			captchaEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(6)});
			passwordEdit = rootView.findViewById(LoginIdRes.et_password);
			passwordEdit.addTextChangedListener(passwordWatcher);
			passwordEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(18)});
			// The password starts masked, which is the same state the iv_show_password branch
			// restores.
			passwordEdit.setTransformationMethod(new PasswordMaskTransformation());
			countDown = new CountDownHelper(sendCaptchaView, "重新获取", 60, 1);
			// This listener makes the helper call onCountdownFinished when it ends.
			countDown.listener = this;
		}
		if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1812, new Class[0], Void.TYPE).isSupported) {
			// The fill runs after mobileWatcher is attached, so this setText also goes through
			// that watcher.
			mobileEdit.setText(loginPhoneNum);
			placeCursorAtEnd(mobileEdit, loginPhoneNum);
		}
		NBSFragmentSession.fragmentOnCreateViewEnd(ForgetPassWordFragment.class.getName(), "com.ralsavex.hunter.login.fragment.ForgetPassWordFragment");
		return rootView;
	}

	@Override
	public void onResume() {
		NBSFragmentSession.fragmentSessionResumeBegin(ForgetPassWordFragment.class.getName(), "com.ralsavex.hunter.login.fragment.ForgetPassWordFragment");
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1820, new Class[0], Void.TYPE).isSupported) {
			NBSFragmentSession.fragmentSessionResumeEnd(ForgetPassWordFragment.class.getName(), "com.ralsavex.hunter.login.fragment.ForgetPassWordFragment");
			return;
		}
		super.onResume();
		NBSFragmentSession.fragmentSessionResumeEnd(ForgetPassWordFragment.class.getName(), "com.ralsavex.hunter.login.fragment.ForgetPassWordFragment");
	}

	@Override
	public void onCountdownFinished() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1815, new Class[0], Void.TYPE).isSupported) {
			return;
		}
		sendingCaptcha = false;
		sendCaptchaView.setEnabled(true);
		sendCaptchaView.setTextColor(Color.parseColor("#ff5100"));
	}

	@Override
	public void onCreate(Bundle bundle) {
		// NBS tracing starts before super.onCreate and the end hook runs after it, so the base
		// call falls inside the traced span.
		NBSTraceEngine.startTracingInFragment(ForgetPassWordFragment.class.getName());
		super.onCreate(bundle);
		NBSFragmentSession.fragmentOnCreateEnd(ForgetPassWordFragment.class.getName());
	}

	@Override
	public void onPause() {
		NBSFragmentSession.getInstance().fragmentSessionPause(ForgetPassWordFragment.class.getName(), this);
		super.onPause();
	}

	@Override
	public void onStart() {
		NBSFragmentSession.getInstance().fragmentSessionStarted(ForgetPassWordFragment.class.getName(), "com.ralsavex.hunter.login.fragment.ForgetPassWordFragment", this);
		super.onStart();
		NBSFragmentSession.fragmentStartEnd(ForgetPassWordFragment.class.getName(), "com.ralsavex.hunter.login.fragment.ForgetPassWordFragment");
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		NBSFragmentSession.setUserVisibleHint(isVisibleToUser, ForgetPassWordFragment.class.getName());
		super.setUserVisibleHint(isVisibleToUser);
	}
}
