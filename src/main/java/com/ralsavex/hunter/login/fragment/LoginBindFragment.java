/*
 * Runs a bind-phone screen that is opened with a LoginViewData argument. onCreateView reads that
 * argument, greets the user by the nickname it carries, connects the clickable views to onClick
 * and attaches the phone and code watchers. Clicks write an action record, check the phone or
 * captcha and mark the activity busy. The countdown on the send view starts only when the event
 * bus delivers a non-null LoginUserInfo to onSlideCaptchaSuccess. The fragment registers on the
 * bus in onCreateView and unregisters in onDestroyView, where it also saves the field texts and
 * button states that onDestroy logs as an exit record.
 */
package com.ralsavex.hunter.login.fragment;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.Keep;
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

import app.text.StringUtils;
import lib.common.util.helper.DisplayUtil;
import lib.kit.login.core.LoginIdRes;
import lib.kit.login.core.LoginIntegerRes;
import lib.kit.login.core.LoginLayoutRes;
import lib.kit.login.core.LoginStringRes;
import login.base.BusUtils;
import login.base.LoginModelBase;
import login.model.LoginRegisterInfo;
import login.model.LoginUserInfo;
import app.login.ui.LoginBindPhoneWatcher;
import app.login.ui.LoginBindCodeWatcher;
import lib.kit.login.core.util.CountDownHelper;
import lib.kit.login.core.util.PhoneValidator;
import app.base.prefs.ServiceRegistry;
import app.toast.ToastBuilder;
import app.toast.ToastStyle;
import lego.client.ActionLogWriter;

import java.util.Objects;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@NBSInstrumented
public final class LoginBindFragment extends BaseFragment
		implements View.OnClickListener, CountDownHelper.CountDownListener {

	/**
	 * PatchProxy.proxy receives this static field on every call and uses it to look up replacement
	 * method bodies for this class.
	 */
	public static ChangeQuickRedirect changeQuickRedirect;
	public CountDownHelper countDown;
	/**
	 * onCreateView reads this from an integer resource; no other code in this class uses it.
	 */
	public int codeLength;
	/**
	 * Comes from the "data" argument and may be null, so every reader checks it first.
	 */
	public LoginViewData viewData;
	/**
	 * onDestroyView saves these four values and onDestroy logs them. The button states are "1" for
	 * enabled and "0" for disabled. A value stays null when its view was null.
	 */
	public String savedSendState;
	public String savedBindState;
	public String savedPhone;
	public String savedCaptcha;
	public View rootView;
	public TextView greetView;
	public EditText mobileEdit;
	public EditText captchaEdit;
	public Button bindButton;
	public TextWatcher mobileWatcher;
	public TextWatcher captchaWatcher;
	/**
	 * A bind tap stores the phone field's text here, and onEventMainThread passes it to
	 * PatchProxy.
	 */
	public String pendingCode;
	public TextView sendCaptchaView;
	public boolean phoneReady = false;
	public boolean codeReady = false;
	/**
	 * Becomes true in onSlideCaptchaSuccess and false when the countdown finishes.
	 */
	public boolean slideVerified = false;

	/**
	 * The bind and send branches call the exit hook and return themselves, so later branches do
	 * not run. The help and back branches fall through to the shared exit hook at the end.
	 */
	@Override
	public void onClick(View v) {
		NBSActionInstrumentation.onClickEventEnter(v);
		if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 1830, new Class[]{View.class}, Void.TYPE).isSupported) {
			NBSActionInstrumentation.onClickEventExit();
			return;
		}
		AutoTrackClick.INSTANCE.autoTrackOnClick(v);
		if (v.getId() == LoginIdRes.bt_bind) {
			Context activity = ServiceRegistry.getActivityResources().getContext();
			// Builds key/value pairs for the action log. A missing viewData or captcha text
			// becomes an empty string.
			String[] components = new String[4];
			components[0] = "captchaId";
			components[1] = viewData == null ? "" : viewData.getCaptchaID();
			components[2] = "captcha";
			components[3] = captchaEdit == null || captchaEdit.getText() == null ? "" : captchaEdit.getText().toString();
			ActionLogWriter.logAction(activity, "loginAndRegisterPage", "LOGINPHONEVERIFYBUTTONCLICK", components);
			// A captcha ID is required first. Without one, a toast asks for a code and nothing is
			// sent.
			if (viewData != null && !TextUtils.isEmpty(viewData.getCaptchaID())) {
				String captcha = captchaEdit.getText().toString();
				if (ServiceRegistry.getJsonHelper().isEmpty(captcha, false)) {
					StringUtils.trackClickString(ServiceRegistry.getActivityResources().getContext().getString(LoginStringRes.please_input_verification_code), ToastStyle.DEFAULT);
					return;
				}
				((BaseActivity) getActivity()).setOnBusy(true);
				if (!PatchProxy.proxy(new Object[]{captcha}, this, changeQuickRedirect, false, 1834, new Class[]{String.class}, Void.TYPE).isSupported) {
					pendingCode = mobileEdit == null || mobileEdit.getText() == null ? "" : mobileEdit.getText().toString();
				}
			} else {
				ToastBuilder.make("请获取验证码", ToastStyle.DEFAULT).show();
			}
			NBSActionInstrumentation.onClickEventExit();
			return;
		}
		// Logs the phone text before checking it. A valid number only sets the busy flag and
		// clears the captcha field. The countdown is not started here; onSlideCaptchaSuccess
		// starts it later.
		if (v.getId() == LoginIdRes.tv_send_captcha) {
			Context activity = ServiceRegistry.getActivityResources().getContext();
			String components[] = new String[2];
			components[0] = "phone";
			components[1] = mobileEdit != null && mobileEdit.getText() != null ? mobileEdit.getText().toString() : "";
			ActionLogWriter.logAction(activity, "loginAndRegisterPage", "LOGINPHONECAPTCHABUTTONCLICK", components);
			String mobile = mobileEdit.getText().toString();
			sendCaptchaView.requestFocus();
			mobileEdit.clearFocus();
			if (!ServiceRegistry.getJsonHelper().isEmpty(mobile, false) && PhoneValidator.isPhoneNumber(mobile)) {
				((BaseActivity) getActivity()).setOnBusy(true);
				captchaEdit.setText("");
			} else {
				ToastBuilder.make("请输入正确的手机号", ToastStyle.DEFAULT).show();
			}
			NBSActionInstrumentation.onClickEventExit();
			return;
		}
		if (v.getId() == LoginIdRes.tv_get_capture_fail) {
			// The help is shown first and the action record is written after it.
			PhoneValidator.showCaptchaHelp(getFragmentManager());
			Context activity = ServiceRegistry.getActivityResources().getContext();
			String components[] = new String[2];
			components[0] = "phone";
			components[1] = mobileEdit != null && mobileEdit.getText() != null ? mobileEdit.getText().toString() : "";
			ActionLogWriter.logAction(activity, "loginAndRegisterPage", "registerCaptchaPromptBtnClick", components);
		}
		// Checks getActivity() for null, because a click can arrive after the fragment has been
		// detached.
		if (v.getId() == LoginIdRes.back_img && getActivity() != null) {
			getActivity().finish();
		}
		NBSActionInstrumentation.onClickEventExit();
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		NBSFragmentSession.fragmentOnCreateViewBegin(LoginBindFragment.class.getName(), "com.ralsavex.hunter.login.fragment.LoginBindFragment", container);
		PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, false, 1828, new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class);
		if (patchResult.isSupported) {
			View view = (View) patchResult.result;
			NBSFragmentSession.fragmentOnCreateViewEnd(LoginBindFragment.class.getName(), "com.ralsavex.hunter.login.fragment.LoginBindFragment");
			return view;
		}
		// Reads the code length from resources before the layout is inflated.
		codeLength = ServiceRegistry.getActivityResources().getContext().getResources().getInteger(LoginIntegerRes.validate_code_length);
		// Arguments must be present. viewData may still be null, which the greeting, the log
		// values and the bind button handle.
		viewData = (LoginViewData) getArguments().getParcelable("data");
		if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1829, new Class[0], Void.TYPE).isSupported) {
			mobileWatcher = new LoginBindPhoneWatcher(this);
			captchaWatcher = new LoginBindCodeWatcher(this);
		}
		rootView = inflater.inflate(LoginLayoutRes.loginlib_fragment_login_bind, container, false);
		((TextView) rootView.findViewById(LoginIdRes.title)).setText("绑定手机号");
		greetView = rootView.findViewById(LoginIdRes.greet_tv);
		// Falls back to a plain greeting when viewData, its getWxInfo() result or the nickname is
		// missing. Example: the nickname "Tom" gives "Hi，Tom" with a full-width comma.
		if (viewData == null || viewData.getWxInfo() == null || TextUtils.isEmpty(viewData.getWxInfo().getNickName())) {
			greetView.setText("Hi");
		} else {
			greetView.setText(String.format("Hi，%s", viewData.getWxInfo().getNickName()));
		}
		bindButton = rootView.findViewById(LoginIdRes.bt_bind);
		bindButton.setOnClickListener(this);
		sendCaptchaView = rootView.findViewById(LoginIdRes.tv_send_captcha);
		sendCaptchaView.setOnClickListener(this);
		rootView.findViewById(LoginIdRes.back_img).setOnClickListener(this);
		rootView.findViewById(LoginIdRes.tv_get_capture_fail).setOnClickListener(this);
		mobileEdit = rootView.findViewById(LoginIdRes.et_mobile);
		mobileEdit.addTextChangedListener(mobileWatcher);
		captchaEdit = rootView.findViewById(LoginIdRes.et_captcha);
		captchaEdit.addTextChangedListener(captchaWatcher);
		// Setting the listener makes the helper call onCountdownFinished when the countdown ends.
		countDown = new CountDownHelper(sendCaptchaView, "重新发送", 60, 1);
		countDown.listener = this;
		// Moves the title bar down by the status-bar height. The cast throws ClassCastException if
		// the parent does not use FrameLayout.LayoutParams, and a missing view throws
		// NullPointerException. Either one only prints a stack trace.
		try {
			View titleBar = rootView.findViewById(LoginIdRes.rl_title_bar);
			FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) titleBar.getLayoutParams();
			layoutParams.topMargin = DisplayUtil.get().getStatusBarHeight();
			titleBar.setLayoutParams(layoutParams);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Registration lets the two @Subscribe methods receive events. onDestroyView removes it
		// again.
		BusUtils.registerBus(this);
		NBSFragmentSession.fragmentOnCreateViewEnd(LoginBindFragment.class.getName(), "com.ralsavex.hunter.login.fragment.LoginBindFragment");
		return rootView;
	}

	@Override
	public void onDestroy() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1841, new Class[0], Void.TYPE).isSupported) {
			return;
		}
		super.onDestroy();
		if (countDown != null) {
			countDown.cancel();
		}
		ActionLogWriter.logAction(ServiceRegistry.getActivityResources().getContext(), "loginAndRegisterPage", "registerUserExit", "phone", savedPhone, "captcha", savedCaptcha, "sendBtn", savedSendState, "bindBtn", savedBindState);
	}

	@Override
	public void onDestroyView() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1840, new Class[0], Void.TYPE).isSupported) {
			return;
		}
		if (mobileEdit != null) {
			savedPhone = mobileEdit.getText().toString();
		}
		if (captchaEdit != null) {
			savedCaptcha = captchaEdit.getText().toString();
		}
		if (sendCaptchaView != null) {
			savedSendState = sendCaptchaView.isEnabled() ? "1" : "0";
		}
		if (bindButton != null) {
			savedBindState = bindButton.isEnabled() ? "1" : "0";
		}
		BusUtils.unregisterBus(this);
		super.onDestroyView();
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	@Keep
	public void onEventMainThread(LoginModelBase event) {
		if (PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 1838, new Class[]{LoginModelBase.class}, Void.TYPE).isSupported) {
			return;
		}
		if (event instanceof LoginRegisterInfo) {
			LoginRegisterInfo registerInfo = (LoginRegisterInfo) event;
			Objects.requireNonNull(registerInfo);
			if (0L == hashCode()) {
				ActionLogWriter.logAction(ServiceRegistry.getActivityResources().getContext(), "loginAndRegisterPage", "registerGetLocationResult", "lat", "0", "lon", "0");
				if (!PatchProxy.proxy(new Object[]{pendingCode, "0", "0"}, this, changeQuickRedirect, false, 1835, new Class[]{String.class, String.class, String.class}, Void.TYPE).isSupported && getActivity() != null) {
					((BaseActivity) getActivity()).setOnBusy(true);
				}
			}
		}
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	@Keep
	public void onSlideCaptchaSuccess(LoginUserInfo userInfo) {
		if (PatchProxy.proxy(new Object[]{userInfo}, this, changeQuickRedirect, false, 1831, new Class[]{LoginUserInfo.class}, Void.TYPE).isSupported) {
			return;
		}
		if (userInfo == null) {
			return;
		}
		slideVerified = true;
		countDown.start();
	}

	@Override
	public void onCountdownFinished() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1839, new Class[0], Void.TYPE).isSupported) {
			return;
		}
		slideVerified = false;
		sendCaptchaView.setEnabled(true);
	}

	@Override
	public void onCreate(Bundle bundle) {
		NBSTraceEngine.startTracingInFragment(LoginBindFragment.class.getName());
		super.onCreate(bundle);
		NBSFragmentSession.fragmentOnCreateEnd(LoginBindFragment.class.getName());
	}

	@Override
	public void onPause() {
		NBSFragmentSession.getInstance().fragmentSessionPause(LoginBindFragment.class.getName(), this);
		super.onPause();
	}

	@Override
	public void onResume() {
		NBSFragmentSession.fragmentSessionResumeBegin(LoginBindFragment.class.getName(), "com.ralsavex.hunter.login.fragment.LoginBindFragment");
		super.onResume();
		NBSFragmentSession.fragmentSessionResumeEnd(LoginBindFragment.class.getName(), "com.ralsavex.hunter.login.fragment.LoginBindFragment");
	}

	@Override
	public void onStart() {
		NBSFragmentSession.getInstance().fragmentSessionStarted(LoginBindFragment.class.getName(), "com.ralsavex.hunter.login.fragment.LoginBindFragment", this);
		super.onStart();
		NBSFragmentSession.fragmentStartEnd(LoginBindFragment.class.getName(), "com.ralsavex.hunter.login.fragment.LoginBindFragment");
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		NBSFragmentSession.setUserVisibleHint(isVisibleToUser, LoginBindFragment.class.getName());
		super.setUserVisibleHint(isVisibleToUser);
	}
}
