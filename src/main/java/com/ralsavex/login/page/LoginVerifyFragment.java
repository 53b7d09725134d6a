/*
 * Runs a phone-number login by SMS code: the user enters a number, requests a code, types it and
 * submits, and a WeChat path runs alongside through WxLoginHelper and dispatched actions. Two text
 * watchers keep phoneValid and captchaValid up to date and enable the buttons, while captchaSent
 * freezes the phone check from a successful send until the countdown ends. A send may come back
 * with an alert code that opens a slide check or a punishment dialog; a passed slide check returns
 * through onActivityResult and resends the code with the check's session values. A successful
 * login stores the user in UserLoginInfo and then sends a channel bind request, and only that
 * request's success closes the host activity. The setters must run before onCreateView, which
 * copies their values into WxLoginHelper, and the annotated actions reach this fragment only
 * between the register call in onCreateView and the unregister call in onDestroyView.
 */
package com.ralsavex.login.page;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.util.LogUtil;
import lego.client.ActionLogWriter;
import com.ralsavex.base.page.BaseActivity;
import com.ralsavex.base.page.BaseFragment;
import com.ralsavex.im.sdk.utils.StringUtil;
import com.ralsavex.login.vo.SendCaptchaResultVo;
import com.ralsavex.login.vo.UserLoginInfo;
import com.ralsavex.login.vo.VerifyCaptchaLoginResultVo;
import app.login.request.ChannelBindRequest;
import app.login.request.SendCaptchaRequest;
import app.login.request.VerifyCaptchaLoginRequest;
import request.impl.RegistryMarker;
import request.impl.RequestHub;
import com.ralsavex.netcontroller.error.ReqError;
import com.ralsavex.netcontroller.interfaces.IReqWithEntityCaller;
import request.core.ChildTask;
import com.ralsavex.uilib.dialog.PunishAlertDialog;
import com.ralsavex.uilib.dialog.entity.DialogResult;
import com.ralsavex.uilib.dialog.manager.DialogCallback;
import com.ralsavex.uilib.dialog.manager.DialogManager;
import com.ralsavex.uilib.vo.UserPunishBtnVo;
import com.ralsavex.uilib.vo.UserPunishVo;
import com.ralsavex.zzrouter.vo.RouteBus;

import api.router.ApiDispatcher;
import api.router.annotation.ApiAction;
import api.router.annotation.ApiController;
import api.router.invoke.ApiRequest;
import lib.module.login.R;
import login.config.AppUrlConfig;
import lib.kit.login.core.util.CountDownHelper;
import lib.kit.login.core.util.PhoneValidator;
import lib.module.login.util.StatisticsHelper;
import lib.module.login.util.WxLoginHelper;
import app.router.RouteBusProvider;
import app.toast.ToastBuilder;
import app.toast.ToastStyle;
import lib.common.util.helper.AppHelper;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 验证码登录 Fragment
 */
@ApiController(module = "login", controller = "verify")
public class LoginVerifyFragment extends BaseFragment implements View.OnClickListener {

    /**
     * pageMode, showFlag, loginSource, verifyToken and serializableExtra are copied into
     * WxLoginHelper once, in onCreateView, so a change made after that does not reach the helper.
     */
    private int pageMode = 0;
    private boolean showFlag = true;
    /**
     * Set from WxLoginHelper's onBound callback just before the activity is finished.
     */
    public boolean isWechatBound = false;
    private int loginSource = 0;
    private String verifyToken;
    private Serializable serializableExtra;

    /**
     * The number used by the login request; it is filled from the saved preLoginMobile or when a
     * code is requested, and is not re-read from the field when logging in.
     */
    private String mobile;
    /**
     * sessionId and successToken come back from the slide check in onActivityResult and are both
     * required by requestCaptchaAfterSlide.
     */
    private String sessionId;
    private String successToken;
    /**
     * Kept by the watchers; the login button is enabled only when both flags are true.
     */
    private boolean phoneValid;
    private boolean captchaValid;
    /**
     * Set to 1 in initViews, so any non-empty code counts as valid.
     */
    private int minCaptchaLength;
    private TextWatcher phoneWatcher;
    private TextWatcher captchaWatcher;

    private View rootView;
    private WxLoginHelper wxLoginHelper;
    private EditText mobileEdit;
    private EditText captchaEdit;
    private Button loginButton;
    /**
     * True from a successful send until the countdown ends; while it is true the phone watcher
     * leaves phoneValid and the buttons alone.
     */
    private boolean captchaSent = false;
    private TextView sendCaptchaText;
    private TextView agreeText;
    private TextView privacyPolicyText;
    private TextView loginByPasswordText;
    private ImageButton readTipCheckBox;
    private ImageView clearIcon;

    /**
     * Drives the countdown label on sendCaptchaText and is cancelled in onDestroyView.
     */
    private CountDownHelper countDownButton;

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework attaches the returned view itself.
        rootView = inflater.inflate(R.layout.fragment_login_verify, container, false);
        LogUtil.debug("verifyFragment-> onCreate");
        // initViews must run first, since it builds the watchers and countdown that later
        // callbacks use.
        initViews(rootView);
        StatisticsHelper.trace("messageLoginPageShow", "loginSource", "" + loginSource);
        // onStart and onEnd toggle the busy state only when the host is a BaseActivity; any other
        // host gets no busy indicator.
        wxLoginHelper = new WxLoginHelper(getContext(), new WxLoginHelper.WxLoginCallback() {
            @Override
            public void onStart() {
                if (getActivity() instanceof BaseActivity) {
                    ((BaseActivity) getActivity()).setOnBusy(true);
                }
            }

            @Override
            public void onEnd() {
                if (getActivity() instanceof BaseActivity) {
                    ((BaseActivity) getActivity()).setOnBusy(false);
                }
            }

            @Override
            public void onBound(boolean wxBoundUser) {
                // The result is ignored when the fragment is no longer attached, because there
                // would be no activity to finish.
                if (getActivity() != null) {
                    isWechatBound = wxBoundUser;
                    if (wxBoundUser && UserLoginInfo.getInstance().haveLogged()) {
                        StatisticsHelper.trace("newLoginPageLoginSuccess", "page", "messageVerifyWechat");
                    }
                    finishActivity();
                }
            }
        });
        // These values are taken once at creation, which is why the setters below must be called
        // before the view is created.
        wxLoginHelper.setPageMode(pageMode);
        wxLoginHelper.setShowFlag(showFlag);
        wxLoginHelper.setExtra(serializableExtra);
        wxLoginHelper.setToken(verifyToken);
        wxLoginHelper.setLoginSource(loginSource);
        // Registration lets ApiDispatcher route the closeSelf, wxBindResult and wxFakeLogin
        // actions to this instance; it is paired with the unregister in onDestroyView.
        ApiDispatcher.getInstance().register(this);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancelling stops the countdown from updating sendCaptchaText after its view is gone.
        countDownButton.cancel();
        ApiDispatcher.getInstance().unregister(this);
    }

    private void initViews(View v) {
        // Must be set before any text is entered, because the captcha watcher compares against it.
        minCaptchaLength = 1;
        // The watchers have to exist before the listeners are attached a few lines below.
        createTextWatchers();
        agreeText = (TextView) v.findViewById(R.id.tv_agree);
        privacyPolicyText = (TextView) v.findViewById(R.id.tv_privacy_policy);
        loginByPasswordText = (TextView) v.findViewById(R.id.login_by_password);
        readTipCheckBox = (ImageButton) v.findViewById(R.id.ib_read_tip_select);
        mobileEdit = (EditText) v.findViewById(R.id.login_captcha_et_mobile);
        captchaEdit = (EditText) v.findViewById(R.id.login_captcha_et_captcha);
        sendCaptchaText = (TextView) v.findViewById(R.id.login_captcha_tv_send_captcha);
        loginButton = (Button) v.findViewById(R.id.login_captcha_btn);
        clearIcon = (ImageView) v.findViewById(R.id.login_captcha_iv_clear);

        mobileEdit.addTextChangedListener(phoneWatcher);
        captchaEdit.addTextChangedListener(captchaWatcher);

        clearIcon.setOnClickListener(this);
        sendCaptchaText.setOnClickListener(this);
        loginButton.setOnClickListener(this);
        readTipCheckBox.setOnClickListener(this);
        loginByPasswordText.setOnClickListener((view) -> {});

        // Opens the user agreement page through the router on the current top context.
        agreeText.setOnClickListener((view) -> RouteBusProvider.from("https://m.shop.example/activity/magic/67172301b6603bde0271ac3d/index.html?magicplatform=shop&needNewWebview=1").navigate(AppHelper.app().getTopContext()));

        privacyPolicyText.setOnClickListener((view) -> {
            String url;
            // The two listed channel names get one privacy page and every other channel gets the
            // second; the comparison ignores case.
            if ("market_103".equalsIgnoreCase(AppHelper.app().getChannel()) || "market_104".equalsIgnoreCase(AppHelper.app().getChannel())) {
                url = "https://m.shop.example/activity/magic/6717218646e51223840c77ef/index.html?magicplatform=shop&needNewWebview=1";
            } else {
                url = "https://m.shop.example/activity/magic/6717228414921200627b1785/index.html?magicplatform=shop&needNewWebview=1";
            }
            RouteBusProvider.from(url).navigate(AppHelper.app().getTopContext());
        });

        countDownButton = new CountDownHelper(sendCaptchaText, "重新获取(", "重新获取", "S)", 60, 1);
        // When the countdown ends, the pending-code flag is cleared so the phone watcher checks
        // the number again, and the send label becomes clickable.
        countDownButton.listener = new CountDownHelper.CountDownListener() {
            @Override
            public void onCountdownFinished() {
                captchaSent = false;
                sendCaptchaText.setEnabled(true);
            }
        };

        // Prefills the number that closeSelf saved. setText runs the phone watcher, which
        // re-checks the length, so a saved 11-character number leaves phoneValid true while a
        // shorter one resets it to false.
        String preLoginMobile = AppHelper.prefs().getString("preLoginMobile", "");
        if (!AppHelper.strings().isEmpty(preLoginMobile, true)) {
            mobile = preLoginMobile;
            phoneValid = true;
            mobileEdit.setText(preLoginMobile);
            // Puts the cursor after the prefilled number so typing continues at the end.
            this.setCursorToEnd(mobileEdit, mobileEdit.getText().toString());
        }
    }

    private void createTextWatchers() {
        phoneWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Only the length is checked here: with "1380013800" (10 characters) the login
                // button is disabled, and one more character enables the send label and also the
                // login button if the code is already valid. A short number does not disable the
                // send label.
                if (!captchaSent) {
                    if (s.length() < 11) {
                        loginButton.setEnabled(false);
                        phoneValid = false;
                    } else {
                        sendCaptchaText.setEnabled(true);
                        phoneValid = true;
                        if (captchaValid) {
                            loginButton.setEnabled(true);
                        }
                    }
                }
                // The clear icon follows whether the field has text, whether or not a code is
                // pending.
                if (s.length() > 0) {
                    clearIcon.setVisibility(View.VISIBLE);
                } else {
                    clearIcon.setVisibility(View.GONE);
                }
            }
        };

        this.captchaWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence chars, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence chars, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // With minCaptchaLength at 1, an empty field disables login; any single character
                // marks the code valid, and login is enabled only if the phone is valid too.
                if (editable.length() < minCaptchaLength) {
                    loginButton.setEnabled(false);
                    captchaValid = false;
                } else {
                    if (phoneValid) {
                        loginButton.setEnabled(true);
                    }
                    captchaValid = true;
                }
            }
        };
    }

    @Override
    public void onClick(View v) {
        // Clicks from the four views registered in initViews are told apart by view id.
        int id = v.getId();
        if (id == R.id.login_captcha_iv_clear) {
            mobileEdit.setText("");
        } else if (id == R.id.login_captcha_tv_send_captcha) {
            requestCaptcha();
        } else if (id == R.id.login_captcha_btn) {
            // Login requires the agreement toggle to be selected; otherwise the privacy dialog is
            // shown, and accepting it selects the toggle and retries.
            if(!readTipCheckBox.isSelected()){
                showPrivacyDialog();
                return;
            }
            loginByCaptcha();
        } else if (id == R.id.ib_read_tip_select) {
            // The toggle keeps its state in the view's selected flag, which is what the login
            // check reads.
            readTipCheckBox.setSelected(!readTipCheckBox.isSelected());
        }
    }

    /**
     * 验证码登录
     */
    private void loginByCaptcha() {

        StatisticsHelper.trace("messageLoginPageLoginBtnClick");
        // 做一次校验
        if (StringUtil.isEmpty(mobile) && !PhoneValidator.isValid(mobile)) {
            ToastBuilder.makeText("请输入正确的手机号", ToastStyle.FAILURE).show();
            return;
        }

        // When either flag is false, the click does nothing further and gives no message.
        if (phoneValid && captchaValid) {
            // The busy state is cleared later by handleLoginResult or onLoginFailed.
            showBusy();
            VerifyCaptchaLoginRequest request = RequestHub.create().resolve(VerifyCaptchaLoginRequest.class);
            request.setMobile(mobile);
            // The code is read from the field at click time, while the number is the stored mobile
            // rather than the current field text.
            request.setCaptcha(captchaEdit.getText().toString());
            request.execute(tracker, new IReqWithEntityCaller<VerifyCaptchaLoginResultVo>() {
                @Override
                public void onSuccess(@Nullable VerifyCaptchaLoginResultVo resultVo, ChildTask info) {
                    handleLoginResult(resultVo);
                }

                @Override
                public void onError(ReqError error, ChildTask info) {
                    // Transport errors show a fixed message, and the error text, or a marker when
                    // it is null, goes only to the trace.
                    onLoginFailed("客户端错误，登录失败。", "NO_CODE", error == null ? "nullReqError" : error.toString());
                }

                @Override
                public void onFail(RegistryMarker failure, ChildTask requestInfo) {
                    String errMsg = failure == null ? "" : failure.getErrMsg();
                    String code = failure == null ? "" : failure.getErrMsg();
                    // The answer carries one message (errMsg): none gives "登录错误", otherwise the
                    // server's message is shown, e.g. "验证码错误".
                    String failMsg = TextUtils.isEmpty(errMsg) ? "登录错误" : (TextUtils.isEmpty(code) ? "登录失败" : code);
                    // The code reported to the trace is the failure's response code, or "NO_CODE"
                    // when there is no failure object.
                    onLoginFailed(failMsg, failure == null ? "NO_CODE" : "" + failure.getRespCode(), "onFail");
                }
            });
        }
    }

    private void reportRegisterState() {
        // Sends a one-way request to the mainApp loginInfo controller with the type
        // login_isRegister; a null callback means no reply is handled.
        ApiRequest vo = ApiDispatcher.getInstance().newRequest();
        vo.module = "mainApp";
        vo.controller = "loginInfo";
        vo.action = "loginImRemote";
        vo.params = new Bundle();
        vo.params.putString("type", "login_isRegister");
        vo.send(null);
    }

    private void onLoginFailed(String failMsg, String code, String exp) {
        // Every login failure path clears busy, shows the message and records the message, code
        // and cause in one trace.
        hideBusy();
        ToastBuilder.makeText(failMsg, ToastStyle.FAILURE).show();
        StatisticsHelper.trace("newLoginPageLoginFailed", "page", "messageVerificationPage",
                "errMsg", failMsg, "errCode", code, "errExp", exp);
    }

    /**
     * 保存用户数据
     */
    private void saveUserInfo(VerifyCaptchaLoginResultVo.UserInfoBean userData) {
        // Copies five fields into the shared UserLoginInfo singleton; callers that set only uid
        // and ppu on the bean pass along whatever the bean holds for the rest.
        UserLoginInfo.getInstance().setPPU(userData.getPpu());
        UserLoginInfo.getInstance().setUID(userData.getUid());
        UserLoginInfo.getInstance().setPortrait(userData.getHeadImg());
        UserLoginInfo.getInstance().setNickName(userData.getNickName());
        UserLoginInfo.getInstance().setMobile(userData.getMobile());
    }

    /**
     * 结束此Activity
     */
    private void finishActivity() {
        // Finishing is skipped when the fragment is detached, because there is no activity to
        // close.
        if (getActivity() != null) {
            getActivity().finish();
        }
    }

    private void handleLoginSuccess(VerifyCaptchaLoginResultVo.UserInfoBean userData) {
        // User data is saved before the bind request, so it stays saved even if binding fails and
        // the page remains open.
        saveUserInfo(userData);

        JSONObject extraParams = new JSONObject();

        // If a put throws, the trace is printed and the object built so far is still sent.
        try {
            extraParams.put("uid", userData.getUid());
            extraParams.put("deviceTypes", "1");
            extraParams.put("channelSign", "hunter_open");
            extraParams.put("mark", "验机开放版");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Only onSuccess closes the page; onError and onFail just show a toast and leave the user
        // on the login screen.
        ChannelBindRequest channelBindRequest = RequestHub.create().resolve(ChannelBindRequest.class);
        channelBindRequest.setParams(extraParams.toString());
        channelBindRequest.execute(tracker, new IReqWithEntityCaller<Boolean>() {
            @Override
            public void onSuccess(@Nullable Boolean result, ChildTask requestInfo) {
                // LoginActivity is told about the login only when it is the host; the activity is
                // finished either way.
                LoginActivity loginActivity = ((getActivity() instanceof LoginActivity) ? (LoginActivity) getActivity() : null);
                if (loginActivity != null) {
                    loginActivity.notifyLoginSuccess();
                }
                finishActivity();
            }

            @Override
            public void onError(ReqError error, ChildTask requestInfo) {
                ToastBuilder.makeText("网络错误，请稍后重试", ToastStyle.ERROR).show();
            }

            @Override
            public void onFail(RegistryMarker failure, ChildTask requestInfo) {
                ToastBuilder.makeText(failure == null ? "服务端错误，请稍后重试" :
                        failure.getErrMsg(), ToastStyle.ERROR).show();
            }
        });
    }

    /**
     * 处理登录请求返回结果
     */
    private void handleLoginResult(VerifyCaptchaLoginResultVo result) {
        // Busy is cleared first so that every branch below, including a null result that returns
        // silently, ends the busy state.
        hideBusy();
        if (result == null) {
            return;
        }
        // When both of these infos are present, uid and ppu are taken from getProvisionalInfos,
        // and a missing value there shows a failure toast instead.
        if ((result.getAuthenticationInfos() != null) && (result.getRegisterInfos() != null)) {
            VerifyCaptchaLoginResultVo.ProvisionalInfos authenticationInfos = result.getProvisionalInfos();
            if (authenticationInfos == null) {
                ToastBuilder.makeText("登录失败", ToastStyle.ERROR).show();
                return;
            }
            VerifyCaptchaLoginResultVo.UserInfoBean userInfo = new VerifyCaptchaLoginResultVo.UserInfoBean();
            userInfo.setUid(authenticationInfos.getUid());
            userInfo.setPpu(authenticationInfos.getPpu());
            handleLoginSuccess(userInfo);
        } else if (result.getUserInfo() != null) {
            handleLoginSuccess(result.getUserInfo());
        } else {
            // With no usable user data only a trace is written: no toast, and the page stays open.
            StatisticsHelper.trace("newLoginPageLoginFailed", "page", "messageVerificationPage",
                    "resultInfo", result.toString());
        }
    }

    /**
     * 获取验证码
     */
    private void requestCaptcha() {
        StatisticsHelper.trace("messageLoginPageGetCaptchaClick");
        // Returns without a trace of failure if the view is not ready.
        if (mobileEdit == null || mobileEdit.getText() == null) {
            return;
        }

        // The number is captured here, and this is the value the later login and slide resend use.
        mobile = mobileEdit.getText().toString();
        // An empty number or one rejected by isValidPhone stops the request with a toast, before
        // busy is shown.
        if (StringUtil.isEmpty(mobile) || !PhoneValidator.isValidPhone(mobile)) {
            ToastBuilder.makeText("请输入正确的手机号", ToastStyle.FAILURE).show();
            return;
        }
        showBusy();
        // Clearing the field runs the captcha watcher, which disables login until a new code is
        // typed.
        captchaEdit.setText("");
        SendCaptchaRequest request = RequestHub.create().resolve(SendCaptchaRequest.class);
        request.setTel(mobile);
        // Plain SMS channel; the same action value is passed as the scene when the slide check is
        // opened.
        request.setChannel("sms");
        request.setAction("2202");
        request.execute(tracker, new IReqWithEntityCaller<SendCaptchaResultVo>() {
            @Override
            public void onSuccess(@Nullable SendCaptchaResultVo resultVo, ChildTask info) {
                handleCaptchaResult(resultVo);
            }

            @Override
            public void onError(ReqError error, ChildTask info) {
                // Network errors use the network toast style; server failures below show the
                // server's message with the error style.
                onCaptchaFailed("网络异常", true);
            }

            @Override
            public void onFail(RegistryMarker failure, ChildTask requestInfo) {
                String message = failure != null ? failure.getErrMsg() : "获取验证码失败";
                onCaptchaFailed(message, false);
            }
        });
    }

    /**
     * 触发滑块验证码后，
     * 获取验证码
     */
    private void requestCaptchaAfterSlide() {
        // All three values are required; if any is missing the resend is skipped silently and busy
        // is never shown.
        if (TextUtils.isEmpty(this.mobile) || TextUtils.isEmpty(this.sessionId) || TextUtils.isEmpty(this.successToken)) {
            return;
        }
        showBusy();
        SendCaptchaRequest request = RequestHub.create().resolve(SendCaptchaRequest.class);
        request.setTel(this.mobile);
        // Differs from requestCaptcha by the channel and the two extra parameters carrying the
        // slide check's session id and token; the code field is not cleared here.
        request.setChannel("smsslg");
        request.setAction("2202");
        request.hub.addParam("codeid", this.sessionId);
        request.hub.addParam("codetoken", this.successToken);
        request.execute(tracker, new IReqWithEntityCaller<SendCaptchaResultVo>() {
            @Override
            public void onSuccess(@Nullable SendCaptchaResultVo resultVo, ChildTask info) {
                handleCaptchaResult(resultVo);
            }

            @Override
            public void onError(ReqError error, ChildTask info) {
                onCaptchaFailed("网络异常", true);
            }

            @Override
            public void onFail(RegistryMarker failure, ChildTask requestInfo) {
                String message = failure != null ? failure.getErrMsg() : "获取验证码失败";
                onCaptchaFailed(message, false);
            }
        });
    }

    private void setCursorToEnd(EditText editText, String string) {
        // A blank string leaves the selection alone, so the cursor is only moved for real text.
        if (!AppHelper.strings().isEmpty(string, true)) {
            editText.setSelection(string.length());
        }
    }

    private void showBusy() {
        // showBusy and hideBusy wrap the fragment's own busy state, separate from the activity
        // busy state used by WxLoginHelper.
        this.setBusy(true);
    }

    private void showPrivacyDialog() {
        DialogManager dialogManager = DialogManager.create();
        // The dialog type string selects the privacy dialog; only the accept click type selects
        // the toggle and runs loginByCaptcha again, and any other result leaves the toggle
        // unselected.
        dialogManager.setType("UserLoginPrivacyDialog");
        dialogManager.setCallback(new DialogCallback() {
            @Override
            public void callback(DialogResult dialogResult) {
                super.callback(dialogResult);
                // 同意隐私协议后继续登录
                if(dialogResult.getClickType() == 1003){
                    readTipCheckBox.setSelected(true);
                    loginByCaptcha();
                }
            }
        });
        dialogManager.show(getFragmentManager());
    }

    /**
     * These setters have effect only before onCreateView, where the values are handed to
     * WxLoginHelper.
     */
    public void setLoginSource(int loginSource) {
        this.loginSource = loginSource;
    }

    public void setPageMode(int pageMode) {
        this.pageMode = pageMode;
    }

    public void setShowFlag(boolean showFlag) {
        this.showFlag = showFlag;
    }

    /**
     * Saves the current number so the next opening prefills it; a blank number is not written, so
     * the earlier saved value stays.
     */
    @ApiAction(action = "closeSelf", workThread = false)
    public void closeSelf(ApiRequest obj) {
        if (!AppHelper.strings().isEmpty(mobile, true)) {
            AppHelper.prefs().putString("preLoginMobile", mobile);
        }
        finishActivity();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);
        LogUtil.info("onActivityResult resultCode=%s resultCode=%s data=%s",
                requestCode, resultCode, data);

        // When the host activity has a cancel callback, the result is ignored entirely, including
        // a passed slide check.
        if (getActivity() instanceof BaseActivity && ((BaseActivity) getActivity()).hasCancelCallback()) {
            return;
        }

        // 滑块验证通过后返回
        if (1002 == requestCode
                && resultCode == 1) {
            this.sessionId = data.getStringExtra("sessionId");
            this.successToken = data.getStringExtra("successToken");

            StatisticsHelper.trace("loginPageAlertSuccess", "type", "slideVerification");
            // Resends the code with the values just read; if either extra is missing, the resend
            // returns without doing anything.
            this.requestCaptchaAfterSlide();
        }
    }

    /**
     * 处理获取验证码的返回
     */
    private void handleCaptchaResult(SendCaptchaResultVo result) {
        // Busy is cleared for both outcomes before the result is examined.
        hideBusy();
        // A null result or an empty alert code counts as sent: the countdown starts and
        // captchaSent freezes the phone checks until it ends.
        if ((result == null) || (StringUtil.isNullOrEmpty(result.alertCode))) {
            ToastBuilder.makeText("验证码发送成功", ToastStyle.SUCCESS).show();
            StatisticsHelper.trace("messageLoginPageGetCaptchaSuccess");
            countDownButton.start();
            captchaSent = true;
        } else {
            // Any alert code re-enables the send label; codes other than the two handled below end
            // here with no message.
            sendCaptchaText.setEnabled(true);
            // 需要滑块验证
            if ("111".equals(result.alertCode)) {
                StatisticsHelper.trace("loginPageAlert", "type", "slideVerification");

                // The slide page gets the number as uuid and the same scene value as the send
                // request.
                String url = AppHelper.urls().appendParams(AppUrlConfig.SLIDE_CAPTCHA_URL, "type", "4", "uuid", mobile, "scene", "2202");
                Bundle bundle = new Bundle();
                bundle.putString("url", url);
                RouteBus bus = RouteBusProvider.from("ralsavex://jump/core/slideCaptcha/jump");
                bus.setExtras(bundle);
                // This request code is what onActivityResult matches to resend the code after the
                // slide check.
                bus.setRequestCode(1002);
                bus.navigate(this.getContext());

            } else if ("17".equals(result.alertCode)) {
                // 账号处罚弹窗
                final UserPunishVo vo = result.alertWinInfo;
                // The dialog is shown only when the fragment is attached, the alert info exists
                // and the account is marked interdicted.
                if (getActivity() != null && vo != null && vo.isInterdicted()) {
                    StatisticsHelper.trace("loginPageAlert", "type", "blockDialog");
                    PunishAlertDialog dialog = PunishAlertDialog.create(this.getActivity(),
                            vo.getPunishTitle(), vo.getPunishDesc(), vo.getRetButtons());
                    // Not cancelable, so it closes only through a button.
                    dialog.setCancelable(false);
                    dialog.setOnButtonClickListener(new PunishAlertDialog.OnButtonClickListener() {
                        @Override
                        public boolean onButtonClick(@NonNull PunishAlertDialog windowsAlertDialog, @NonNull UserPunishBtnVo punishBtnVo,
                                                    int index) {
                            // Only a button of type 1 dismisses the dialog; the other buttons
                            // leave it open.
                            if (punishBtnVo.getType() == 1) {
                                windowsAlertDialog.dismiss();
                            }
                            return false;
                        }
                    });
                    dialog.show();
                }
            }
        }
    }

    /**
     * Shared by both send paths: clears busy, re-enables the send label so the user can retry,
     * traces the message and picks the toast style from networkErr.
     */
    private void onCaptchaFailed(String failMsg, boolean networkErr) {
        hideBusy();
        sendCaptchaText.setEnabled(true);
        StatisticsHelper.trace("messageLoginPageGetCaptchaFailed", "errMsg", failMsg);
        ToastBuilder.makeText(failMsg, networkErr ? ToastStyle.NETWORK_ERROR : ToastStyle.ERROR).show();
    }

    private void hideBusy() {
        setBusy(false);
    }

    @ApiAction(action = "wxBindResult", workThread = false)
    @Keep
    public void wxBindResult(ApiRequest obj) {
        // Builds the user from the dispatched params and saves it, then reports the register state
        // and finishes; unlike the code login, no channel bind request is sent here.
        if (obj != null && obj.params != null) {
            StatisticsHelper.trace("loginPageAlertSuccess", "type", "bindWechat");
            VerifyCaptchaLoginResultVo.UserInfoBean userResponse = new VerifyCaptchaLoginResultVo.UserInfoBean();
            userResponse.setUid(obj.params.getString("uid"));
            userResponse.setPpu(obj.params.getString("ppu"));
            userResponse.setMobile(obj.params.getString("mobile"));
            userResponse.setNickName(obj.params.getString("nickName"));
            userResponse.setHeadImg(obj.params.getString("headImg"));
            userResponse.setGender(obj.params.getString("gender"));
            StatisticsHelper.trace("newLoginPageLoginSuccess", "page", "messageVerificationPage");
            saveUserInfo(userResponse);

            reportRegisterState();
            finishActivity();
        }
    }

    @ApiAction(action = "wxFakeLogin", workThread = false)
    @Keep
    public void wxFakeLogin(ApiRequest obj) {
        // The action is ignored when the params or the WeChat helper are missing.
        if (obj != null && obj.params != null && wxLoginHelper != null) {
            String errorCode = obj.params.getString("errorCode");
            String errorMsg = obj.params.getString("respCode");

            // Logs whether the activity is attached along with the error code before acting on it.
            ActionLogWriter.logAction(AppHelper.app().getAppContext(), "keyInfo", "wechatAccessStartGetToken1",
                    "activityIsNull", getActivity() == null ? "1" : "0", "errCode", errorCode);

            // Only error code "0" continues: the respCode param is passed to loginWithCode, and
            // any throwable from it is printed so the action still returns; every other code only
            // clears busy.
            if ("0".equals(errorCode)) {
                try {
                    wxLoginHelper.loginWithCode(errorMsg);
                } catch (Throwable e) {
                    e.printStackTrace();
                }
                ActionLogWriter.logAction(AppHelper.app().getAppContext(), "keyInfo", "wechatAccessStartGetToken2", "params", obj.params.toString());
            } else {
                hideBusy();
            }
        }
    }
}
