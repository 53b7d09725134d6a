/*
 * Runs a phone login form by inflating a layout into this LinearLayout and switching one shared
 * input between SMS-code mode and password mode, with loginType recording which mode is active.
 * Clicks arrive through onClick. For the login button it checks the privacy button first, then
 * either submits an SMS login through AccountApi or starts a password login by requesting a public
 * key. The send link requests a code through CaptchaApi. handleCaptchaResponse takes a code reply,
 * stores its id and type in viewData and starts the resend countdown, and onCountdownFinished
 * re-enables the link.
 */
package com.ralsavex.hunter.login.view;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;

import com.meituan.robust.ChangeQuickRedirect;
import com.ralsavex.autotrack.sdk.AutoTrackClick;
import com.ralsavex.base.page.BaseActivity;
import com.ralsavex.hunter.login.common.ZZImageButton;
import com.ralsavex.login.vo.CheckUserPunishVo;
import com.ralsavex.login.vo.GetvalidationCodeVo;
import com.ralsavex.login.vo.LoginViewData;
import com.ralsavex.zzrouter.vo.RouteBus;

import app.text.StringUtils;
import lego.client.ActionLogWriter;
import lib.core.biz.login.R;
import app.login.api.AccountApi;
import app.login.api.CaptchaApi;
import lib.kit.login.core.util.CountDownHelper;
import lib.core.biz.login.helper.LoginRequest;
import lib.core.biz.login.helper.LoginRequestCallback;
import lib.kit.login.core.util.PhoneValidator;
import lib.kit.login.core.util.StringChecks;
import lib.core.biz.login.listener.CaptchaFocusListener;
import lib.core.biz.login.listener.CaptchaSendCallback;
import lib.core.biz.login.listener.CaptchaTextWatcher;
import lib.core.biz.login.listener.LoginCallback;
import lib.core.biz.login.listener.PasswordMaskTransformation;
import lib.core.biz.login.listener.PhoneFocusListener;
import lib.core.biz.login.listener.PhoneTextWatcher;
import lib.core.biz.login.listener.PrivacyDialogListener;
import app.login.request.PublicKeyRequest;
import app.network.call.NetworkHolder;
import shared.base.infra.channel.record.ChannelRecorder;
import request.core.CancellableTask;
import request.impl.RequestHub;
import app.toast.ToastBuilder;
import app.toast.ToastStyle;
import app.dialog.builder.DialogBuilder;
import app.base.prefs.PrefsEditor;
import app.base.prefs.ServiceRegistry;
import app.router.UrlRouter;

/**
 * Description：登录页面的主视图管理类
 */
public class LoginMainView extends LinearLayout implements View.OnClickListener, CountDownHelper.CountDownListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    public FragmentManager fragmentManager;// 弹窗需要用到的
    public EditText mobileInput;   // 手机号码输入框
    public EditText captchaInput;  // 验证码/密码输入框
    public Button loginButton; // 登录按钮
    public ImageView showPasswordIcon; // 显示密码图标(密码登录才用的)
    public ImageView hidePasswordIcon; // 隐藏密码图标(密码登录才用的)
    public ImageView clearPasswordIcon; //清空密码图标(密码登录才用的)
    public TextView forgetPasswordView;    // 忘记密码
    public ImageView clearAccountIcon; // 清空账号图标
    public LoginViewData viewData; // 视图需要绑定的数据
    public TextView sendCaptchaView;   // 发送验证码(验证码登录才用的)
    public LinearLayout accountLoginTool;  // 账号密码登录的工具栏
    public View phoneDot;  // 手机号码的次要提示
    public View captchaDot;    // 验证码的次要提示
    public String phone;   // 手机号
    public TextView registerView;  // 注册
    public TextWatcher phoneWatcher;   // 手机号码的输入监听
    public TextWatcher captchaWatcher; // 验证码的输入监听
    public TextView switchLoginTypeView;   // 切换登录方式的提示
    public ZZImageButton privacyButton;    // 隐私权的按钮
    /**
     * Passed unchanged into LoginRequest on password login, and stays -1 until setTargetPage is
     * called.
     */
    public int targetPage = -1;    // 登录成功后的跳转页面
    /**
     * Only 1 and 2 are acted on by toggleLoginType and onClick. Toggling flips between them, so
     * any other value would leave both modes' branches inactive.
     */
    public int loginType = 2;  // 1：账号密码登录，2：验证码登录，默认2
    public boolean isLoginEnabled = false;

    public CountDownHelper countDownTimer; // 验证码倒计时
    public boolean isInitialized = false;
    /**
     * Set true after a successful code reply and back to false when the countdown ends.
     */
    public boolean captchaSent = false; // 是否有发送验证码
    public int inputMode = 1;

    public LoginMainView(Context context) {
        this(context, null);
    }

    public LoginMainView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * initRootLayout must run before initViews so findViewById finds the inflated children.
     * initListener must also come first, because initViews attaches the two watchers it creates.
     */
    public LoginMainView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // 初始化监听器
        initListener();
        // 初始化根布局
        initRootLayout();
        // 初始化View
        initViews();
    }

    private void initRootLayout() {
        // With this view passed as the root, the inflated children are attached directly to this
        // LinearLayout instead of being returned as a separate tree.
        LayoutInflater.from(getContext()).inflate(R.layout.login_main_view_layout, LoginMainView.this);
    }

    /**
     * 初始化监听器
     */
    private void initListener() {
        // Both watchers receive this view, so they can reach its public fields such as the dots,
        // the buttons and the inputs.
        phoneWatcher = new PhoneTextWatcher(this);
        captchaWatcher = new CaptchaTextWatcher(this);
    }

    /**
     * 初始化View
     */
    private void initViews() {
        loginButton = findViewById(R.id.bt_login);
        loginButton.setOnClickListener(this);

        sendCaptchaView = findViewById(R.id.tv_send_captcha);
        sendCaptchaView.setOnClickListener(this);

        mobileInput = findViewById(R.id.et_mobile);
        mobileInput.addTextChangedListener(phoneWatcher);
        phoneDot = findViewById(R.id.dot_phone);

        captchaDot = findViewById(R.id.dot_captcha);
        captchaInput = findViewById(R.id.et_captcha);
        captchaInput.addTextChangedListener(captchaWatcher);

        // Built after sendCaptchaView is found, since the helper is handed that view along with
        // the label, 60 and 1. Registering this view as its listener lets onCountdownFinished run
        // when the countdown ends.
        countDownTimer = new CountDownHelper(sendCaptchaView, "重新获取", 60, 1);
        countDownTimer.listener = this;

        clearAccountIcon = findViewById(R.id.iv_clear_account);
        clearAccountIcon.setOnClickListener(this);

        switchLoginTypeView = findViewById(R.id.tv_switch_login_type);
        switchLoginTypeView.setOnClickListener(this);

        registerView = findViewById(R.id.tv_register);
        registerView.setOnClickListener(this);

        accountLoginTool = findViewById(R.id.ll_account_login_tool);
        hidePasswordIcon = findViewById(R.id.iv_hide_password);
        hidePasswordIcon.setOnClickListener(this);

        showPasswordIcon = findViewById(R.id.iv_show_password);
        showPasswordIcon.setOnClickListener(this);

        clearPasswordIcon = findViewById(R.id.iv_clear_password);
        clearPasswordIcon.setOnClickListener(this);

        forgetPasswordView = findViewById(R.id.tv_forget_password);
        forgetPasswordView.setOnClickListener(this);

        // 对于手机号，保留上次的登录号码
        mobileInput.setText(((PrefsEditor) ServiceRegistry.strictMarker).getString("preLoginMobile", ""));
        // Puts the cursor after the restored number. When no number was saved, the default ""
        // reaches moveCursorToEnd, which skips setSelection for empty text.
        moveCursorToEnd(mobileInput, mobileInput.getText().toString());

        // 默认是验证码登录
        toggleLoginType(false);

        // 开关为 1 时显示密码登录入口
        if ("1".equals(((PrefsEditor) ServiceRegistry.strictMarker).getString("passWordLoginTypeShow", ""))) {
            // Only the exact stored string "1" shows the mode switch. Any other value, including
            // the "" default, leaves the view at its layout visibility.
            switchLoginTypeView.setVisibility(VISIBLE);
        }

        mobileInput.setOnFocusChangeListener(new PhoneFocusListener(this));
        captchaInput.setOnFocusChangeListener(new CaptchaFocusListener(this));
    }

    /**
     * 这个方法是控制登录类型的，包括密码、验证码。
     */
    public final void toggleLoginType(boolean isToggleNeeded) {
        // With false, loginType is left alone and only the current mode's UI is applied again,
        // which is how initViews sets up the default code mode.
        if (isToggleNeeded) {
            if (loginType == 1) {
                loginType = 2;
            } else if (loginType == 2) {
                loginType = 1;
            }
        }
        // Password mode hides the send link, shows the password toolbar and allows up to 18
        // characters of plain text, masked.
        if (loginType == 1) {
            sendCaptchaView.setVisibility(GONE);
            accountLoginTool.setVisibility(VISIBLE);
            switchLoginTypeView.setText("短信验证码登录");
            // Runs onClick's iv_show_password branch, so the eye icons are swapped and the field
            // starts masked. The click also passes through the tracking SDK like a real tap.
            showPasswordIcon.performClick();
            // Clearing the field on every switch keeps a typed code from carrying over as a
            // password, and the reverse.
            captchaInput.setText("");
            captchaInput.setHint("请输入密码");
            // setFilters replaces every existing filter, so the previous mode's length limit is
            // dropped.
            captchaInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(18)});
            captchaInput.setInputType(InputType.TYPE_CLASS_TEXT);
            captchaInput.setTransformationMethod(new PasswordMaskTransformation());
            moveCursorToEnd(captchaInput, captchaInput.getText().toString());
        }
        // A separate if rather than an else is enough here, because the block above never changes
        // loginType. The toolbar goes INVISIBLE rather than GONE, so it keeps its space in the
        // layout.
        if (loginType == 2) {
            sendCaptchaView.setVisibility(VISIBLE);
            accountLoginTool.setVisibility(INVISIBLE);
            switchLoginTypeView.setText("账号密码登录");
            captchaInput.setText("");
            captchaInput.setHint("请输入验证码");
            // Code mode accepts digits only, up to 6, and removes masking.
            captchaInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(6)});
            captchaInput.setInputType(InputType.TYPE_CLASS_NUMBER);
            captchaInput.setTransformationMethod(null);
            moveCursorToEnd(captchaInput, captchaInput.getText().toString());
        }
    }

    /**
     * 隐私权是否勾选
     */
    public boolean isPrivacyChecked() {
        // When no button was supplied through setPrivacyBtn, login proceeds as if the terms were
        // accepted. Otherwise the button's selected state acts as the checkbox.
        if (privacyButton == null) {
            return true;
        }
        return privacyButton.isSelected();
    }

    /**
     * 将游标移动到末尾
     */
    public final void moveCursorToEnd(EditText view, String text) {
        // Moves the caret past the last character, so for "abc" setSelection(3) is called. Text
        // the helper reports as empty is skipped.
        if (!ServiceRegistry.getJsonHelper().isEmpty(text, true)) {
            view.setSelection(text.length());
        }
    }

    public int getTargetPage() {
        return targetPage;
    }

    public void setTargetPage(int mTargetPage) {
        targetPage = mTargetPage;
    }

    public void setiCancellable(CancellableTask cancellable) {
    }

    /**
     * showPrivacyConfirm opens its dialog with this manager, and password login passes it on, so
     * it should be set before any login click.
     */
    public void setFragmentManager(FragmentManager fragmentManager) {
        this.fragmentManager = fragmentManager;
    }

    public void setLoginViewData(LoginViewData loginViewData) {
        viewData = loginViewData;
    }

    public void setPrivacyBtn(ZZImageButton btn) {
        privacyButton = btn;
    }

    @Override
    public void onClick(View v) {

        // Every click is reported to the tracking SDK before the dispatch on view id.
        AutoTrackClick.INSTANCE.autoTrackOnClick(v);
        if (v.getId() == R.id.bt_login) { // 登录
            // The privacy gate covers only the login button. When the terms are not accepted, the
            // confirm dialog is shown and no request is sent.
            if (!isPrivacyChecked()) {
                showPrivacyConfirm();
                return;
            }
            if (loginType == 2) { // 验证码登录的登录按钮被点击
                // Logs the current code id and the typed code, using "" when viewData, the input
                // or its text is null.
                ActionLogWriter.logAction(
                        ServiceRegistry.getActivityResources().getContext(), "loginByMobilePage",
                        "LOGINPHONEVERIFYBUTTONCLICK",
                        "captchaId", (viewData == null ? "" : viewData.getCaptchaID()),
                        "captcha", (captchaInput == null || captchaInput.getText() == null ? "" : captchaInput.getText().toString()));
                // The id stays empty until a successful code reply stores one, so this stops a
                // login attempt made before any code was requested. Unlike the log above, this
                // reads viewData with no null check.
                if (TextUtils.isEmpty(viewData.getCaptchaID())) { // 用户还没有获取过验证码
                    ToastBuilder.make("请获取验证码", ToastStyle.ERROR).show();
                    return;
                }
                String captcha = captchaInput.getText().toString();
                // A blank code is rejected with an error toast and the request is not sent.
                if (ServiceRegistry.getJsonHelper().isBlank(captcha, false)) {
                    StringUtils.trackClickString(ServiceRegistry.getActivityResources().getContext().getString(R.string.please_input_verification_code),
                            ToastStyle.ERROR);
                    return;
                }

                if (ServiceRegistry.getActivityResources().getTopActivity() instanceof BaseActivity) {
                    ((BaseActivity) ServiceRegistry.getActivityResources().getTopActivity()).setOnBusy(true);
                }
                // 记录手机号后提交验证码登录
                postPhoneNumber(captcha);
            }
            // Only one of the two login branches runs per click, because the code branch leaves
            // loginType unchanged.
            if (loginType == 1) { // 账号密码登录的登录按钮
                // Recorder failures are caught and printed so they cannot block login. The
                // password itself is recorded only as a "****" placeholder.
                try {
                    ChannelRecorder.INSTANCE.record("A02_01", mobileInput.getText().toString());
                    ChannelRecorder.INSTANCE.record("D21_02", "****");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                String mobileString = mobileInput.getText().toString();
                String mPassword = captchaInput.getText().toString();
                // The typed number and password go to the request as entered, together with the
                // current fragmentManager and targetPage.
                publicKeyRequest(mobileString, mPassword, fragmentManager, targetPage);
            }
        } else if (v.getId() == R.id.tv_send_captcha) { // 发送验证码
            ActionLogWriter.logAction(
                    ServiceRegistry.getActivityResources().getContext(), "loginByMobilePage",
                    "LOGINPHONECAPTCHABUTTONCLICK",
                    "phone", (mobileInput == null || mobileInput.getText() == null ? "" : mobileInput.getText().toString()));
            String mobile = mobileInput.getText().toString();
            // Moving focus to the send link makes the number field lose focus, which runs
            // PhoneFocusListener.
            sendCaptchaView.requestFocus();
            mobileInput.clearFocus();
            // A blank number fails the first check. Otherwise PhoneValidator decides, and any
            // rejected input gets the "wrong number" toast and no request.
            if (!ServiceRegistry.getJsonHelper().isBlank(mobile, false) && PhoneValidator.isPhoneNumber(mobile)) {
                if (ServiceRegistry.getActivityResources().getTopActivity() instanceof BaseActivity) {
                    ((BaseActivity) ServiceRegistry.getActivityResources().getTopActivity()).setOnBusy(true);
                }
                // The previous code is cleared before a new one is requested.
                captchaInput.setText("");
                sendCaptcha(mobile);
            } else {
                ToastBuilder.make("请输入正确的手机号", ToastStyle.ERROR).show();
            }
        } else if (v.getId() == R.id.iv_clear_account) { // 清空手机号
            mobileInput.setText(null);
        } else if (v.getId() == R.id.tv_switch_login_type) { // 切换登录方式
            toggleLoginType(true);
        } else if (v.getId() == R.id.tv_register) { // 注册
            RouteBus register = UrlRouter.create();
            register.module = "core";
            register.page = "hunterRegister";
            register.action = "jump";
            register.jumpFromContext(ServiceRegistry.getActivityResources().getTopActivity());
        } else if (v.getId() == R.id.iv_hide_password) { // 隐藏密码
            hidePasswordIcon.setVisibility(GONE);
            showPasswordIcon.setVisibility(VISIBLE);
            // Removes masking so the password can be read, then swaps which eye icon is shown. The
            // iv_show_password branch below does the reverse.
            captchaInput.setTransformationMethod(null);
            moveCursorToEnd(captchaInput, captchaInput.getText().toString());
        } else if (v.getId() == R.id.iv_show_password) { // 显示密码
            hidePasswordIcon.setVisibility(VISIBLE);
            showPasswordIcon.setVisibility(GONE);
            captchaInput.setTransformationMethod(new PasswordMaskTransformation());
            moveCursorToEnd(captchaInput, captchaInput.getText().toString());
        } else if (v.getId() == R.id.iv_clear_password) { // 清空密码
            captchaInput.setText(null);
        } else if (v.getId() == R.id.tv_forget_password) { // 忘记密码
            RouteBus forgetPass = UrlRouter.create();
            forgetPass.module = "core";
            forgetPass.page = "forgetPassword";
            forgetPass.action = "jump";
            // The forgotten-password page receives whatever is currently typed in the number field
            // under "phoneNumber".
            forgetPass.putString("phoneNumber", mobileInput.getText().toString()).jumpFromContext(ServiceRegistry.getActivityResources().getTopActivity());
        }
    }

    /**
     * 账号密码登录：先获取公钥，再发起登录
     */
    private void publicKeyRequest(String mobile, String password, FragmentManager manager, int page) {
        // The request object is built first, but nothing is sent when there is no top activity.
        LoginRequest loginRequest = new LoginRequest(mobile, password, manager, page);
        if (ServiceRegistry.getActivityResources().getTopActivity() != null) {
            CancellableTask cancellable;
            // Only a BaseActivity supplies a cancellable and gets its busy state set. For any
            // other activity the request runs with a null cancellable.
            if (ServiceRegistry.getActivityResources().getTopActivity() instanceof BaseActivity) {
                cancellable = ((BaseActivity) ServiceRegistry.getActivityResources().getTopActivity()).getCancellable();
                ((BaseActivity) ServiceRegistry.getActivityResources().getTopActivity()).setOnBusy(true);
            } else {
                cancellable = null;
            }
            PublicKeyRequest request = RequestHub.create().resolve(PublicKeyRequest.class);
            RequestHub entity = request.hub;
            // "keyType" is added only when the request has a hub.
            if (entity != null) {
                entity.addParam("keyType", "101");
            }
            // LoginRequestCallback holds the number, password, manager and page, so they stay
            // available while the key request is in flight.
            request.execute(cancellable, new LoginRequestCallback(loginRequest));
        }
    }

    /**
     * 发送验证码
     */
    private void sendCaptcha(String mobile) {
        // The number and fixed channel arguments go to CaptchaApi. The reply is handled by
        // CaptchaSendCallback, which holds this view and the number.
        NetworkHolder.instance
                .createService(CaptchaApi.class)
                .getValidationCode(mobile, "sms", "2202", "", "")
                .enqueue(new CaptchaSendCallback(this, mobile));
    }

    /**
     * 记录手机号并用验证码登录
     */
    private void postPhoneNumber(String captcha) {
        // The number is read again at submit time, falling back to "" when the input or its text
        // is null.
        phone = mobileInput != null && mobileInput.getText() != null
                ? mobileInput.getText().toString() : "";
        ChannelRecorder.INSTANCE.record("A02_01", phone);
        // The stored code type is turned into text by appending it to an empty builder, so a type
        // of 3 is sent as "3".
        NetworkHolder.instance.createService(AccountApi.class)
                .loginBySms("1", viewData.getCaptchaID(), phone, captcha,
                        StringUtils.newBuilderWithString("").append(viewData.getCaptchaType()).toString())
                .enqueue(new LoginCallback(this));
    }

    /**
     * 处理获取验证码的响应
     */
    public static void handleCaptchaResponse(LoginMainView loginMainView, GetvalidationCodeVo response, String code) {
        // A static entry point, so a callback that holds a view can reach the private update.
        loginMainView.updateUiOnResponse(response, code);
    }

    /**
     * 更新UI的场景，获取完验证码
     */
    private void updateUiOnResponse(GetvalidationCodeVo response, String code) {
        // The busy state is cleared before the alert code is examined.
        if (ServiceRegistry.getActivityResources().getTopActivity() instanceof BaseActivity) { // 关闭加载状态
            ((BaseActivity) ServiceRegistry.getActivityResources().getTopActivity()).setOnBusy(false);
        }
        // An empty alert code counts as success. A null response is logged as a server error,
        // using the context returned by StringUtils.trackAndGetContext for that message.
        if (response == null || StringChecks.isEmpty(response.getAlertCode())) {
            if (response != null) {
                ActionLogWriter.logAction(ServiceRegistry.getActivityResources().getContext(), "loginByMobilePage", "LOGINPHONEGETCAPTCHASUCCESS");
                ToastBuilder.make("验证码发送成功", ToastStyle.SUCCESS).show();
                // "id" and "type" are read from extendsMap as strings, and the type is parsed to
                // an int by the key-value store.
                viewData.setCaptchaID((String) response.getExtendsMap().get("id"));
                viewData.setCaptchaType(ServiceRegistry.getKeyValueStore().parseInt((String) response.getExtendsMap().get("type")));
                captchaSent = true;
                // The colour is set before the countdown starts.
                countDownTimer.setColor(Color.parseColor("#7F4257EF"));
                countDownTimer.start();
                countDownTimer.start();
            } else {
                String msg = "服务器数据错误，请重试";
                ActionLogWriter.logAction(
                        StringUtils.trackAndGetContext(msg, ToastStyle.ERROR),
                        "loginByMobilePage", "LOGINPHONEGETCAPTCHAFAIL",
                        "errCode", "0",
                        "errMsg", msg,
                        "errExp", "onSuccess");
            }
        } else if ("111".equals(response.getAlertCode())) {
            // Alert code "111" opens the slide-verification page through the router. The code
            // argument is passed as the uuid parameter, and the route carries request code 1002.
            String url = ServiceRegistry.getTextFormatter().appendParams("https://captcha.example/spam?clientid=slidecaptcha",
                    "type", "4", "uuid", code, "scene", "201");
            Bundle bundle = new Bundle();
            bundle.putString("url", url);
            RouteBus jump1 = UrlRouter.parse("ralsavex://jump/core/slideCaptcha/jump");
            RouteBus jump2 = jump1.fillFromBundle(bundle);
            jump2.requestCode = 1002;
            jump2.jumpFromContext(getContext());
        } else if ("17".equals(response.getAlertCode())) {
            CheckUserPunishVo alertInfo = response.getAlertWinInfo();
            // Alert code "17" reads alertWinInfo only when both a context and the info are
            // present.
            if (getContext() != null && alertInfo != null) {
                alertInfo.isInterdicted();
            }
        } else {
            // Any other alert code clears the busy state and shows a generic failure toast.
            if (ServiceRegistry.getActivityResources().getTopActivity() instanceof BaseActivity) {
                ((BaseActivity) ServiceRegistry.getActivityResources().getTopActivity()).setOnBusy(false);
            }
            ToastBuilder.make("登录失败，请重试～", ToastStyle.ERROR).show();
        }
    }

    @Override
    public void onCountdownFinished() {
        // Resetting the flag and re-enabling the link lets the user request a new code. The text
        // returns to #111111 from the countdown colour.
        captchaSent = false;
        // 倒计时结束，复原成原始的颜色
        sendCaptchaView.setEnabled(true);
        sendCaptchaView.setTextColor(Color.parseColor("#111111"));
    }

    private void showPrivacyConfirm() {
        // Logs that the protocol alert was shown, then opens the privacy dialog with
        // fragmentManager. PrivacyDialogListener receives this view, so it can act on the form.
        ActionLogWriter.logAction(ServiceRegistry.getActivityResources().getContext(), "pageLoginAndRegister", "protocolAlertShow");
        DialogBuilder dialog = DialogBuilder.create();
        dialog.dialogType = "hunterPrivacyDialog";
        dialog.listener = new PrivacyDialogListener(this);
        dialog.show(fragmentManager);
    }

}
