/*
 * Screen for setting a password after verifying an SMS code sent to the user's bound mobile
 * number. onCreateView inflates the layout, then runs initView to build the text watchers, click
 * wiring, input length limits and the countdown, then initData to read the number from
 * UserLoginInfo and show it. Tapping send checks that number, resets the captcha input and the
 * captcha ID stored in loginViewData, starts the countdown and issues the request through
 * RequestHub with a ValidationCodeCaller bound to this fragment; onCountdownFinished re-enables
 * the send button. Tapping OK shows a toast when loginViewData has no captcha ID or no code has
 * been typed.
 */
package com.ralsavex.hunter.login.fragment;

import lib.common.util.helper.AppHelper;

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

import lib.kit.login.core.LoginIdRes;
import lib.kit.login.core.LoginLayoutRes;
import lib.kit.login.core.LoginStringRes;
import app.login.ui.PasswordClearWatcher;
import app.login.ui.PasswordWatcher;
import app.login.ui.ValidationCodeCaller;
import app.login.request.SendCaptchaRequest;
import lib.kit.login.core.util.CountDownHelper;
import com.ralsavex.login.vo.UserLoginInfo;
import lib.kit.login.core.util.PhoneValidator;
import lib.core.biz.login.listener.PasswordMaskTransformation;
import request.impl.RequestHub;
import app.base.prefs.ServiceRegistry;
import app.toast.ToastBuilder;
import app.toast.ToastStyle;

/**
 * 设置密码 fragment
 */
@NBSInstrumented
@RouteParam
public final class SetPassWordFragment extends BaseFragment implements CountDownHelper.CountDownListener
        , View.OnClickListener {
    /**
     * Static redirect handle passed to each PatchProxy.proxy call. When isSupported is reported,
     * the method body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;


    /**
     * Filled from UserLoginInfo in initData rather than from an input field. It is the value the
     * send handler validates and sends.
     */
    public String mobile;
    /**
     * Set to 1 in initView.
     */
    public int mode;

    public Button okButton;
    public EditText captchaInput;
    public EditText passwordInput;
    public TextView sendCaptchaButton;
    public ImageView hidePasswordIcon;
    public ImageView showPasswordIcon;

    public TextView currentMobileText;
    /**
     * Both watchers are built in initWatcher around this fragment: PasswordWatcher goes on the
     * captcha input and PasswordClearWatcher on the password input.
     */
    public TextWatcher captchaWatcher;
    public TextWatcher passwordWatcher;
    /**
     * Its captcha ID is cleared on each send, and the OK handler checks whether it is present.
     */
    public LoginViewData loginViewData = new LoginViewData();
    public CountDownHelper captchaCountdown;
    public ImageView clearPasswordIcon;

    public boolean resumed = false;

    public SetPassWordFragment() {
        new Handler();
    }


    /**
     * Puts the caret after the last character, for example selection 5 for "abc12". It is skipped
     * when pwd is blank by stringUtil's test, so an empty field is left alone.
     */
    public final void moveCursorToEnd(EditText editText, String pwd) {
        if (PatchProxy.proxy(new Object[]{editText, pwd}, this, changeQuickRedirect, false, 1908, new Class[]{EditText.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (!AppHelper.stringUtil().isBlank(pwd, true)) {
            editText.setSelection(pwd.length());
        }
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v);
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 1905, new Class[]{View.class}, Void.TYPE).isSupported) {
            NBSActionInstrumentation.onClickEventExit();
            return;
        }
        AutoTrackClick.INSTANCE.autoTrackOnClick(v);
        // The ids are tested in independent ifs. A view has one id, so only one block runs per
        // click.
        if (v.getId() == LoginIdRes.btn_ok) {
            // With no captcha ID the toast asks the user to fetch a code. With an ID but an empty
            // code field, the localized please-enter-code toast is shown instead.
            if (!TextUtils.isEmpty(loginViewData.getCaptchaID())) {
                String password = passwordInput.getText().toString();
                String captcha = captchaInput.getText().toString();
                if (AppHelper.stringUtil().isEmpty(captcha, false)) {
                    ToastBuilder.make(AppHelper.app().getContext().getString(LoginStringRes.please_input_verification_code), ToastStyle.DEFAULT).show();
                    return;
                }
            } else {
                ToastBuilder.make("请获取验证码", ToastStyle.DEFAULT).show();
            }
        }

        // Focus moves to the send button. The stored number must be non-empty and pass
        // PhoneValidator; otherwise a toast is shown and neither the countdown nor the request
        // starts.
        if (v.getId() == LoginIdRes.tv_send_captcha) {
            String phone = mobile;
            sendCaptchaButton.requestFocus();
            if (AppHelper.stringUtil().isEmpty(phone, false) || !PhoneValidator.isValid(phone)) {
                ToastBuilder.make("请输入正确的手机号", ToastStyle.DEFAULT).show();
            } else {
                // The busy state is set only when the top activity is a BaseActivity.
                if (AppHelper.app().getTopActivity() instanceof BaseActivity) {
                    ((BaseActivity) AppHelper.app().getTopActivity()).setOnBusy(true);
                }

                // The old code and captcha ID are cleared before the new request, so an ID from an
                // earlier send cannot satisfy the OK check.
                captchaInput.setText("");
                loginViewData.setCaptchaID(null);
                captchaCountdown.setTextColor(Color.parseColor("#4257EF"));
                // The countdown starts before the request is sent and does not wait for its
                // outcome.
                captchaCountdown.start();
                sendCaptchaRequest(phone);
            }
        }

        // iv_hide_password removes the masking, so the password shows as plain text, and swaps to
        // the other icon. iv_show_password below restores masking. Both keep the caret at the end.
        if (v.getId() == LoginIdRes.iv_hide_password) {
            hidePasswordIcon.setVisibility(View.GONE);
            showPasswordIcon.setVisibility(View.VISIBLE);
            passwordInput.setTransformationMethod(null);
            String originPwd = passwordInput.getText().toString();
            moveCursorToEnd(passwordInput, originPwd);
        }

        if (v.getId() == LoginIdRes.iv_show_password) {
            hidePasswordIcon.setVisibility(View.VISIBLE);
            showPasswordIcon.setVisibility(View.GONE);
            passwordInput.setTransformationMethod(new PasswordMaskTransformation());
            String originPwd = passwordInput.getText().toString();
            moveCursorToEnd(passwordInput, originPwd);
        }

        if (v.getId() == LoginIdRes.iv_clear_password) {
            // Clearing the text also triggers passwordWatcher, which is attached to this input.
            passwordInput.setText(null);
        }

        if (v.getId() == LoginIdRes.back_img) {
            getActivity().finish();
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    private void sendCaptchaRequest(String phone) {
        if (PatchProxy.proxy(new Object[]{phone}, this, changeQuickRedirect, false, 1907, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Sends the number with channel "smssa" and action "204"; the inherited tracker is passed
        // along. The outcome goes to a ValidationCodeCaller holding this fragment.
        RequestHub.create().resolve(SendCaptchaRequest.class).setTel(phone).setChannel("smssa").setAction("204").execute(tracker, new ValidationCodeCaller(this));
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        NBSFragmentSession.fragmentOnCreateViewBegin(SetPassWordFragment.class.getName(), "com.ralsavex.hunter.login.fragment.SetPassWordFragment", container);
        // On the patched path the proxied view is returned, and initView and initData do not run.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, false, 1900, new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class);
        if (proxyResult.isSupported) {
            View result = (View) proxyResult.result;
            NBSFragmentSession.fragmentOnCreateViewEnd(SetPassWordFragment.class.getName(), "com.ralsavex.hunter.login.fragment.SetPassWordFragment");
            return result;
        }
        View view = inflater.inflate(LoginLayoutRes.loginlib_fragment_set_password, container, false);
        initView(view);
        // This must follow initView, because initData writes into currentMobileText, which
        // initView looks up.
        initData();
        NBSFragmentSession.fragmentOnCreateViewEnd(SetPassWordFragment.class.getName(), "com.ralsavex.hunter.login.fragment.SetPassWordFragment");
        return view;
    }

    private void initView(View parent) {
        if (PatchProxy.proxy(new Object[]{parent}, this, changeQuickRedirect, false, 1902, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        okButton = parent.findViewById(LoginIdRes.btn_ok);
        okButton.setOnClickListener(this);
        mode = 1;
        // Has to run before the addTextChangedListener calls below, or the fields passed to them
        // would still be null.
        initWatcher();
        sendCaptchaButton = parent.findViewById(LoginIdRes.tv_send_captcha);
        sendCaptchaButton.setOnClickListener(this);

        hidePasswordIcon = parent.findViewById(LoginIdRes.iv_hide_password);
        hidePasswordIcon.setOnClickListener(this);
        showPasswordIcon = parent.findViewById(LoginIdRes.iv_show_password);
        showPasswordIcon.setOnClickListener(this);

        clearPasswordIcon = parent.findViewById(LoginIdRes.iv_clear_password);
        clearPasswordIcon.setOnClickListener(this);
        parent.findViewById(LoginIdRes.back_img).setOnClickListener(this);
        currentMobileText = parent.findViewById(LoginIdRes.tv_current_mobile);

        captchaInput = parent.findViewById(LoginIdRes.et_captcha);
        captchaInput.addTextChangedListener(captchaWatcher);
        // setFilters replaces any filters from the layout. The code is capped at 6 characters and
        // the password at 18, so a seventh code digit is rejected.
        captchaInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(6)});

        passwordInput = parent.findViewById(LoginIdRes.et_password);
        passwordInput.addTextChangedListener(passwordWatcher);
        passwordInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(18)});
        // The password starts masked; the eye icons toggle this later.
        passwordInput.setTransformationMethod(new PasswordMaskTransformation());

        // The countdown is built around the send button with the label "重新获取" and the numbers 60
        // and 1 as given. The listener is set to this so that onCountdownFinished is called back.
        captchaCountdown = new CountDownHelper(sendCaptchaButton, "重新获取", 60, 1);
        captchaCountdown.listener = this;
    }

    private void initData() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1901, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // If getMobile returns null, StringBuilder.append writes the text "null" into the label.
        mobile = UserLoginInfo.getInstance().getMobile();
        currentMobileText.setText(new StringBuilder("验证当前绑定手机号:").append(mobile).toString());
    }

    private void initWatcher() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1903, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        captchaWatcher = new PasswordWatcher(this);
        passwordWatcher = new PasswordClearWatcher(this);
    }

    @Override
    public void onCountdownFinished() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1904, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        sendCaptchaButton.setEnabled(true);
        sendCaptchaButton.setTextColor(Color.parseColor("#ff5100"));
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // In this class the lifecycle trace hooks run without any patch check, bracketing each
        // super call.
        NBSTraceEngine.startTracingInFragment(SetPassWordFragment.class.getName());
        super.onCreate(savedInstanceState);
        NBSFragmentSession.fragmentOnCreateEnd(SetPassWordFragment.class.getName());
    }

    @Override
    public void onPause() {
        NBSFragmentSession.getInstance().fragmentSessionPause(SetPassWordFragment.class.getName(), this);
        super.onPause();
    }

    @Override
    public void onResume() {
        NBSFragmentSession.fragmentSessionResumeBegin(SetPassWordFragment.class.getName(), "com.ralsavex.hunter.login.fragment.SetPassWordFragment");
        super.onResume();
        NBSFragmentSession.fragmentSessionResumeEnd(SetPassWordFragment.class.getName(), "com.ralsavex.hunter.login.fragment.SetPassWordFragment");
    }

    @Override
    public void onStart() {
        NBSFragmentSession.getInstance().fragmentSessionStarted(SetPassWordFragment.class.getName(), "com.ralsavex.hunter.login.fragment.SetPassWordFragment", this);
        super.onStart();
        NBSFragmentSession.fragmentStartEnd(SetPassWordFragment.class.getName(), "com.ralsavex.hunter.login.fragment.SetPassWordFragment");
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        NBSFragmentSession.setUserVisibleHint(isVisibleToUser, SetPassWordFragment.class.getName());
        super.setUserVisibleHint(isVisibleToUser);
    }
}
