/*
 * Registration screen that asks for a phone number and an SMS captcha. One click handler serves
 * the register button, the send-captcha text, the back image and the clear-phone icon. Sending a
 * captcha checks the phone number and marks the top BaseActivity busy. It then clears the old
 * captcha input and ID, starts a countdown on the send text and issues a CaptchaRequest whose
 * result goes to RegisterCaptchaCallback. Registering requires the captcha ID held in
 * loginViewData and a non-empty captcha field. The countdown listener re-enables the send text
 * when it finishes.
 */
package com.ralsavex.hunter.login.fragment;

import lib.common.util.helper.AppHelper;

import android.graphics.Color;
import android.os.Bundle;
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

import com.ralsavex.autotrack.sdk.AutoTrackClick;
import com.ralsavex.base.page.BaseActivity;
import com.ralsavex.base.page.BaseFragment;
import com.ralsavex.login.vo.LoginViewData;

import app.text.StringUtils;
import lib.kit.login.core.LoginIdRes;
import lib.kit.login.core.LoginLayoutRes;
import lib.kit.login.core.LoginStringRes;
import app.login.ui.RegisterCaptchaCallback;
import app.login.ui.RegisterPasswordWatcher;
import app.login.ui.RegisterPhoneWatcher;
import app.login.request.CaptchaRequest;
import lib.kit.login.core.util.CountDownHelper;
import lib.kit.login.core.util.PhoneValidator;
import request.impl.RequestHub;
import app.base.prefs.ServiceRegistry;
import app.toast.ToastBuilder;
import app.toast.ToastStyle;
import lego.client.ActionLogWriter;

/**
 * 用户注册
 */
public final class UserRegisterFragment extends BaseFragment implements CountDownHelper.CountDownListener, View.OnClickListener {

    /**
     * Built in initWatchers and attached to the phone and captcha fields in initView.
     */
    public TextWatcher phoneWatcher;
    public TextWatcher captchaWatcher;

    /**
     * Holds the captcha ID; the register branch needs it non-empty, and each new captcha send
     * resets it to null.
     */
    public LoginViewData loginViewData = new LoginViewData();
    public boolean hasPendingRequest = false;
    /**
     * True from a captcha send until onCountdownFinished runs.
     */
    public boolean captchaCounting = false;

    public Button registerButton;
    public TextView sendCaptchaText;
    public ImageView clearPhoneView;
    public EditText phoneEditText;
    public EditText captchaEditText;
    public CountDownHelper countDownHelper;

    /**
     * Set to 1 in initView.
     */
    public int mode;

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment system adds the returned view to the
        // container itself.
        View view = inflater.inflate(LoginLayoutRes.loginlib_fragment_user_register, container, false);
        initView(view);
        return view;
    }

    private void initView(View view) {
        registerButton = view.findViewById(LoginIdRes.btn_register);
        registerButton.setOnClickListener(this);
        mode = 1;

        // Must run before the addTextChangedListener calls below, which would otherwise receive
        // null watchers.
        initWatchers();
        sendCaptchaText = view.findViewById(LoginIdRes.tv_send_captcha);
        sendCaptchaText.setOnClickListener(this);
        phoneEditText = view.findViewById(LoginIdRes.et_mobile);
        phoneEditText.addTextChangedListener(phoneWatcher);
        captchaEditText = view.findViewById(LoginIdRes.et_captcha);
        captchaEditText.addTextChangedListener(captchaWatcher);
        // The helper is given the send text view and the retry label it shows during and after
        // counting.
        countDownHelper = new CountDownHelper(sendCaptchaText, "重新获取", 60, 1);
        // Registers this fragment so onCountdownFinished is called when counting ends.
        countDownHelper.listener = this;
        view.findViewById(LoginIdRes.back_img).setOnClickListener(this);
        clearPhoneView = view.findViewById(LoginIdRes.iv_clear_phone);
        clearPhoneView.setOnClickListener(this);
    }


    /**
     * 计时时间到
     */
    @Override
    public void onCountdownFinished() {
        // Lets the user request a new captcha and restores the idle text color.
        captchaCounting = false;
        sendCaptchaText.setEnabled(true);
        sendCaptchaText.setTextColor(Color.parseColor("#ff5100"));
    }


    @Override
    public void onClick(View v) {
        // Every click is reported to auto-tracking before any branch runs.
        AutoTrackClick.INSTANCE.autoTrackOnClick(v);
        // The id checks are separate ifs, not else-ifs, so each one is tested on every click and
        // at most one matches.
        if (v.getId() == LoginIdRes.btn_register) {
            // An empty ID means no captcha response has been stored since the last send, including
            // right after a new send cleared it.
            if (!TextUtils.isEmpty(loginViewData.getCaptchaID())) {
                String captcha = captchaEditText.getText().toString();

                // On an empty captcha the missing-code message is reported and nothing is marked
                // busy.
                if (AppHelper.stringUtil().isEmpty(captcha, false)) {
                    StringUtils.trackClickString(AppHelper.appUtil().getContext().getString(LoginStringRes.please_input_verification_code), ToastStyle.DEFAULT);
                    return;
                }
                // Busy state is set only when the top activity is a BaseActivity; other activity
                // types are skipped.
                if (AppHelper.appUtil().getTopActivity() instanceof BaseActivity) {
                    ((BaseActivity) AppHelper.appUtil().getTopActivity()).setOnBusy(true);
                }
            } else {
                ToastBuilder.make("请获取验证码", ToastStyle.DEFAULT).show();
            }
        }

        if (v.getId() == LoginIdRes.tv_send_captcha) {
            // Logs the click with the current phone text, or an empty string when the field or its
            // text is null.
            ActionLogWriter.logAction(AppHelper.appUtil().getContext(), "loginByMobilePage", "LOGINPHONECAPTCHABUTTONCLICK", new String[]{"phone", (phoneEditText == null || phoneEditText.getText() == null) ? "" : phoneEditText.getText().toString()});
            String phone = phoneEditText.getText().toString();
            // Moves focus from the phone field to the send text before validation.
            sendCaptchaText.requestFocus();
            phoneEditText.clearFocus();
            // An empty or invalid number stops here, before any busy state, countdown or request.
            if (AppHelper.stringUtil().isEmpty(phone, false) || !PhoneValidator.isValidPhone(phone)) {
                ToastBuilder.make("请输入正确的手机号", ToastStyle.DEFAULT).show();
                return;
            }
            if (AppHelper.appUtil().getTopActivity() instanceof BaseActivity) {
                ((BaseActivity) AppHelper.appUtil().getTopActivity()).setOnBusy(true);
            }
            // Clearing the old captcha and its ID makes a register click fail the ID check until
            // the new response stores a fresh ID.
            captchaEditText.setText("");
            loginViewData.setCaptchaID(null);
            // The countdown starts before the request is sent, so the send text is counting while
            // the request is pending.
            captchaCounting = true;
            countDownHelper.setCountingTextColor(Color.parseColor("#4257EF"));
            countDownHelper.start();
            sendCaptchaRequest(phone);
        }

        if (v.getId() == LoginIdRes.back_img) {
            // Back closes the host activity.
            getActivity().finish();
        }
        if (v.getId() == LoginIdRes.iv_clear_phone) {
            // Empties the phone field; the phone watcher sees this change.
            phoneEditText.setText(null);
        }
    }


    private void initWatchers() {
        // Both watchers are built with this fragment.
        phoneWatcher = new RegisterPhoneWatcher(this);
        captchaWatcher = new RegisterPasswordWatcher(this);
    }

    /**
     * The result goes to RegisterCaptchaCallback, which holds this fragment.
     */
    private void sendCaptchaRequest(String mobile) {
        // 发送验证码
        RequestHub.create()
            .resolve(CaptchaRequest.class)
            .setType("1")
            .setLevel("4")
            .setMobile(mobile)
            .execute(tracker, new RegisterCaptchaCallback(this));
    }
}
