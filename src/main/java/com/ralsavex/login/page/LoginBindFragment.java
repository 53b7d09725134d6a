/*
 * Drives a screen that binds a mobile number to the account described by the "data" argument and
 * then registers it. Tapping send runs checkMobile, then onCheckMobileResult (with a confirm
 * dialog if the number is already bound), then requestCaptcha, which stores the captcha id and
 * type in loginData. Tapping bind then runs verifyCaptcha, which calls registerWithWx directly or
 * goes through locateAndRegister first, and the result is handled by onRegisterResult. Two text
 * watchers and the phoneValid, captchaValid and bindConfirmed flags decide when the send and bind
 * controls are enabled, and the countdown callback clears bindConfirmed. onDestroyView snapshots
 * the inputs and button states so that onDestroy can log them.
 */
package com.ralsavex.login.page;

import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.ralsavex.base.page.BaseActivity;
import com.ralsavex.base.page.BaseFragment;
import com.ralsavex.login.vo.AccountVo;
import com.ralsavex.login.vo.CaptchaVo;
import com.ralsavex.login.vo.CheckMobileVo;
import com.ralsavex.login.vo.LocationVo;
import com.ralsavex.login.vo.LoginViewData;
import com.ralsavex.login.vo.UserLoginInfo;
import com.ralsavex.netcontroller.error.ReqError;
import com.ralsavex.netcontroller.interfaces.IReqWithEntityCaller;
import com.ralsavex.uilib.dialog.PunishAlertDialog;
import com.ralsavex.uilib.vo.UserPunishBtnVo;
import com.ralsavex.uilib.dialog.config.DialogBuilder;
import com.ralsavex.uilib.dialog.config.DialogWindowStyle;
import com.ralsavex.uilib.dialog.entity.DialogResult;
import com.ralsavex.uilib.dialog.manager.DialogCallback;
import com.ralsavex.uilib.dialog.manager.DialogManager;

import de.greenrobot.dao.AbstractDao;

import api.router.ApiCallback;
import api.router.ApiDispatcher;
import api.router.invoke.ApiRequest;
import app.login.request.CaptchaRequest;
import app.login.request.CheckMobileRequest;
import app.login.request.RegisterRequest;
import app.login.request.VerifyCaptchaRequest;
import app.shared.login.core.state.LoginTypeState;
import app.util.LogUtil;
import common.lib.config.remote.RemoteConfig;
import common.lib.login.R;
import common.lib.login.RegisterTerms;
import common.lib.login.interfaces.LoginTypeOperation;
import common.lib.proxy.EventProxy;
import app.router.Router;
import app.toast.ToastStyle;
import app.toast.ToastUtil;
import lego.client.ActionLogWriter;
import lib.common.util.helper.AppHelper;
import lib.kit.login.core.util.CountDownHelper;
import lib.kit.login.core.util.PhoneValidator;
import login.config.AppUrlConfig;
import request.core.ChildTask;
import request.impl.RegistryMarker;
import request.impl.RequestHub;

/**
 * Acts as the click handler for the bind button, the send-captcha view and the captcha-help view,
 * and as the listener that the resend countdown calls back when it ends.
 */
public final class LoginBindFragment extends BaseFragment implements View.OnClickListener,CountDownHelper.CountDownListener{
    /**
     * phoneValid is set by the mobile watcher and captchaValid by the captcha watcher.
     * bindConfirmed becomes true once a captcha request is launched and false when the countdown
     * finishes. While it is true, the mobile watcher leaves both buttons alone.
     */
    private boolean phoneValid = false,captchaValid = false,bindConfirmed = false;
    /**
     * Read from the "data" argument in onCreateView. Between requestCaptcha and verifyCaptcha it
     * carries the captcha id and type, and it supplies the wx info used to build the register
     * request.
     */
    private LoginViewData loginData;
    private Button bindButton;
    private TextView sendCaptchaView;
    private EditText mobileInput;
    private EditText captchaInput;
    private TextWatcher mobileWatcher;//手机号码输入框输入监听，控制发送验证码与绑定按钮是否可以点击
    private TextWatcher captchaWatcher;//验证码输入框输入监听，控制绑定按钮是否可以点击
    private CountDownHelper countdownTimer;

    View rootView;
    /**
     * The snapshot fields below are written in onDestroyView and read only by the exit log in
     * onDestroy. They stay null if the view was never created.
     */
    private String phoneText;
    private String captchaText;
    private String sendBtnState;
    private String bindBtnState;

    /**
     * The minimum captcha length, loaded from resources. The captcha watcher enables bind only
     * when the input reaches this length.
     */
    private int captchaLength;

    /**
     * Read only after a successful registration, where it picks LoginTypeState.loginType: 2 when
     * true, 7 when false. With the default false, the value is 7.
     */
    private boolean registerFlow;

    public void setRegisterFlow(boolean registerFlow) {
        this.registerFlow = registerFlow;
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // This must be loaded before the watchers run, because the captcha watcher compares every
        // edit against it.
        captchaLength = AppHelper.app().getContext().getResources().getInteger(R.integer.validate_code_length);
        // Logs "1" or "0" depending on whether the register-terms dialog is about to be shown
        // below.
        ActionLogWriter.logAction(AppHelper.app().getContext(), "PAGELOGIN", "LOGINBIND",
                "isShowDialog", RegisterTerms.shouldShow() ? "1" : "0");
        if(getArguments() != null){
            loginData = getArguments().getParcelable("data");
        }

        // The watchers are created before inflation because the addTextChangedListener calls below
        // need them to be non-null.
        initTextWatchers();
        rootView = inflater.inflate(R.layout.loginlib_fragment_login_bind,container,false);
        bindButton = (Button) rootView.findViewById(R.id.bt_bind);
        bindButton.setOnClickListener(this);
        sendCaptchaView = (TextView)rootView.findViewById(R.id.tv_send_captcha);
        sendCaptchaView.setOnClickListener(this);
        rootView.findViewById(R.id.tv_get_capture_fail).setOnClickListener(this);
        mobileInput = (EditText)rootView.findViewById(R.id.et_mobile);
        mobileInput.addTextChangedListener(mobileWatcher);
        captchaInput = (EditText)rootView.findViewById(R.id.et_captcha);
        captchaInput.addTextChangedListener(captchaWatcher);

        // The timer is bound to the send-captcha view. It is started only after a captcha request
        // is launched. The listener set on the next line routes its end back to
        // onCountdownFinished.
        countdownTimer = new CountDownHelper(sendCaptchaView,"","重新发送","(S)",60,1);
        countdownTimer.listener = this;

        // When shouldShow is true, the dialog appears each time the view is created. Rejecting it
        // leaves the page through onBackPressed.
        if(RegisterTerms.shouldShow()){
            showRegisterTermsDialog();
        }
        return rootView;
    }

    /**
     * 初始化监听器
     */
    private void initTextWatchers(){
        mobileWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Once a captcha request is under way, editing the number must not re-enable the
                // send view while the countdown owns it.
                if(bindConfirmed){
                    return;
                }

                // This is a length check only; the full PhoneValidator check happens on click.
                // With 10 characters, both buttons are disabled. The 11th character enables send,
                // and enables bind too if captchaValid is already true. Longer text also counts as
                // valid.
                if(editable.length() < 11){
                    sendCaptchaView.setEnabled(false);
                    bindButton.setEnabled(false);
                    phoneValid = false;
                }else{
                    sendCaptchaView.setEnabled(true);
                    phoneValid = true;
                    if(captchaValid){
                        bindButton.setEnabled(true);
                    }
                }
            }
        };

        captchaWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Unlike the mobile watcher, this ignores bindConfirmed. For example, if
                // captchaLength were 6, typing the 6th character sets captchaValid and enables
                // bind only if phoneValid is also true.
                if(editable.length() < captchaLength){
                    bindButton.setEnabled(false);
                    captchaValid = false;
                }else{
                    if(phoneValid){
                        bindButton.setEnabled(true);
                    }
                    captchaValid = true;
                }
            }
        };
    }

    /**
     * 检查手机号码是否已经绑定
     * @param phone 手机号码
     */
    private void checkMobile(final String phone){
        // The activity was marked busy by onClick before this call. Each callback clears that flag
        // before reporting the result.
        CheckMobileRequest request = RequestHub.create().resolve(CheckMobileRequest.class);
        request.setMobile(phone);
        request.execute(tracker, new IReqWithEntityCaller<CheckMobileVo>() {
            @Override
            public void onSuccess(CheckMobileVo entity, ChildTask requestInfo) {
                // A response can arrive after the fragment has left its activity. In that case
                // every callback returns without touching the UI and the busy flag is left as it
                // was.
                if (getActivity() == null) {
                    return;
                }
                ((BaseActivity)getActivity()).setOnBusy(false);
                onCheckMobileResult(entity,phone);
            }

            @Override
            public void onError(ReqError reqError, ChildTask requestInfo) {
                if (getActivity() == null) {
                    return;
                }
                ((BaseActivity)getActivity()).setOnBusy(false);
                ToastUtil.make("检查手机失败", ToastStyle.NORMAL).show();
                // A transport-level error has no server code, so "NO_CODE" is logged together with
                // the error message.
                ActionLogWriter.logAction(AppHelper.app().getContext(), "PAGELOGIN", "LOGINPHONECHECKFAIL",
                        "errMsg", "检查手机失败",
                        "errCode", "NO_CODE",
                        "errExp",reqError == null ? "onError" : reqError.getMessage());
            }

            @Override
            public void onFail(RegistryMarker requestError, ChildTask requestInfo) {
                if (getActivity() == null) {
                    return;
                }
                ((BaseActivity)getActivity()).setOnBusy(false);
                // Uses the server's message when it is non-empty and otherwise falls back to the
                // default text, so the toast always shows something.
                String msg = "检查手机失败";
                if (requestError != null && !TextUtils.isEmpty(requestError.getErrMsg())){
                    msg =  requestError.getErrMsg();
                }
                ToastUtil.make(msg, ToastStyle.NORMAL).show();
                ActionLogWriter.logAction(AppHelper.app().getContext(), "PAGELOGIN", "LOGINPHONECHECKFAIL",
                        "errMsg", msg,
                        "errCode", ""+(requestError == null ? "NO_CODE" : requestError.getRespCode()),
                        "errExp", "onFail");
            }
        });
    }

    private void onCheckMobileResult(CheckMobileVo entity,final String phone){
        // With a null result, only a toast and a log happen. No countdown starts and no captcha is
        // requested.
        if(entity == null){
            ToastUtil.make("服务器错误", ToastStyle.NORMAL).show();
            ActionLogWriter.logAction(AppHelper.app().getContext(), "PAGELOGIN", "LOGINPHONECHECKFAIL",
                    "errMsg", "服务器错误",
                    "errCode", "0",
                    "errExp", "onSuccess");
            return;
        }

        ActionLogWriter.logAction(AppHelper.app().getContext(), "PAGELOGIN", "LOGINPHONECHECKSUCCESS",
                "isBind",String.valueOf(entity.isBind())
        );

        // Clears any earlier captcha id so the bind click refuses to verify until requestCaptcha
        // succeeds and stores a new one. If that request fails, the id stays null and bind shows
        // the "get a captcha" toast.
        loginData.setCaptchaID(null);

        // An unbound number goes straight to a captcha request. A bound number first needs the
        // user to confirm rebinding in the dialog below.
        if(!entity.isBind()){//未绑定
            // Set before the countdown starts so the mobile watcher stops managing the send view
            // for the whole countdown.
            bindConfirmed = true;
            countdownTimer.start();
            requestCaptcha(phone);
        }else{
            DialogManager manager = DialogManager.create();
            manager.setType("titleContentTopAndBottomTwoBtnType");
            DialogBuilder builder = new DialogBuilder();

            builder.setTitle("此手机号已经绑定是否重新绑定？");
            builder.setButtons(new String[]{"绑定","取消"});
            manager.setBuilder(builder);
            DialogWindowStyle windowStyle = new DialogWindowStyle();
            windowStyle.setPosition(0);
            manager.setWindowStyle(windowStyle);
            manager.setCallback(new DialogCallback() {
                @Override
                public void callback(DialogResult dialogResult) {
                    // 1003 为“绑定”按钮
                    if (dialogResult.getClickType() == 1003){

                        // The same steps as the unbound branch: lock the watcher, start the
                        // countdown, request the captcha.
                        bindConfirmed = true;
                        countdownTimer.start();
                        requestCaptcha(phone);

                        ActionLogWriter.logAction(AppHelper.app().getContext(), "PAGELOGIN", "registerBindPhoneConfirm");
                    }else{
                        ActionLogWriter.logAction(AppHelper.app().getContext(), "PAGELOGIN", "registerBindPhoneCancel");
                    }
                }
            });
            manager.show(getFragmentManager());
        }
    }

    /**
     * 请求验证码
     * @param phone 手机号码
     */
    private void requestCaptcha(final String phone){
        // The countdown was already started by the caller, so it keeps running even if this
        // request fails.
        CaptchaRequest request = RequestHub.create().resolve(CaptchaRequest.class);
        request.setType("1");
        request.setLevel("4");
        request.setMobile(phone);
        request.execute(tracker, new IReqWithEntityCaller<CaptchaVo>() {
            @Override
            public void onSuccess(CaptchaVo entity, ChildTask requestInfo) {
                if (getActivity() == null) {
                    return;
                }

                ((BaseActivity) getActivity()).setOnBusy(false);

                // The stored id and type are what verifyCaptcha later sends. A null entity leaves
                // the id cleared, so bind stays blocked.
                if (entity != null) {
                    loginData.setCaptchaID(entity.getId());
                    loginData.setCaptchaType(entity.getType());
                    ActionLogWriter.logAction(AppHelper.app().getContext(), "PAGELOGIN", "LOGINPHONEGETCAPTCHASUCCESS");
                } else {
                    ToastUtil.make("服务器数据错误，请重试", ToastStyle.NORMAL).show();
                    ActionLogWriter.logAction(AppHelper.app().getContext(), "PAGELOGIN", "LOGINPHONEGETCAPTCHAFAIL",
                            "errCode", "0",
                            "errMsg", "服务器数据错误，请重试",
                            "errExp", "onSuccess");
                }
            }

            @Override
            public void onError(ReqError reqError, ChildTask requestInfo) {
                if (getActivity() == null) {
                    return;
                }
                ((BaseActivity) getActivity()).setOnBusy(false);
                ToastUtil.make("获取验证码失败", ToastStyle.NORMAL).show();
                ActionLogWriter.logAction(AppHelper.app().getContext(), "PAGELOGIN", "LOGINPHONEGETCAPTCHAFAIL",
                        "errCode", "NO_CODE",
                        "errMsg", "获取验证码失败",
                        "errExp", reqError == null ? "onError" : reqError.toString());
            }

            @Override
            public void onFail(RegistryMarker requestError, ChildTask requestInfo) {
                if (getActivity() == null) {
                    return;
                }
                ((BaseActivity) getActivity()).setOnBusy(false);
                // When the failure object exists, its message is shown as-is.
                ToastUtil.make(requestError == null ? "获取验证码失败" : requestError.getErrMsg(), ToastStyle.NORMAL).show();
                ActionLogWriter.logAction(AppHelper.app().getContext(), "PAGELOGIN", "LOGINPHONEGETCAPTCHAFAIL",
                        "errCode", requestError == null ? "NO_CODE" : ( "" + requestError.getRespCode()),
                        "errMsg", requestError == null ? "获取验证码失败" : requestError.getErrMsg(),
                        "errExp", "onFail");
            }
        });
    }

    /**
     * Sets busy itself because it is reached both from verifyCaptcha and from the location
     * callback in locateAndRegister.
     */
    private void registerWithWx(final String phone,String lat,String lon){
        if (getActivity() != null) {
            ((BaseActivity) getActivity()).setOnBusy(true);
        }
        RegisterRequest request = RequestHub.create().resolve(RegisterRequest.class);

        // All third-party identity fields come from loginData.getWxInfo(). The phone, lat and lon
        // come from the caller.
        request.setOpenId(loginData.getWxInfo().getOpenID());
        request.setUnionId(loginData.getWxInfo().getUnionID());
        request.setLoginType("2");
        request.setNickName(loginData.getNickName());
        request.setCity(loginData.getWxInfo().getCity());
        request.setMobile(phone);
        request.setHeadImageUrl(loginData.getWxInfo().getHeadImageUrl());
        request.setWxNickName(loginData.getWxInfo().getNickName());
        // A null sex is sent as an empty string. Otherwise it is sent as its string form.
        // Privilege is handled the same way on the next line.
        request.setSex(loginData.getWxInfo().getSex() == null ? "" : ("" + loginData.getWxInfo().getSex()));
        request.setPrivilege(loginData.getPrivilege() == null ? "" : loginData.getPrivilege().toString());
        request.setCity(loginData.getWxInfo().getCity());
        request.setLat(lat);
        request.setLon(lon);
        request.setAccessToken(loginData.getWxInfo().getAccessToken());
        request.setRefreshToken(loginData.getWxInfo().getRefreshToken());

        request.execute(tracker, new IReqWithEntityCaller<AccountVo>() {
            @Override
            public void onSuccess(AccountVo entity, ChildTask requestInfo) {
                if (getActivity() == null) {
                    return;
                }
                ((BaseActivity) getActivity()).setOnBusy(false);
                onRegisterResult(entity);
            }

            @Override
            public void onError(ReqError reqError, ChildTask requestInfo) {
                if (getActivity() == null) {
                    return;
                }
                ((BaseActivity) getActivity()).setOnBusy(false);
                ToastUtil.make("注册失败", ToastStyle.NORMAL).show();
                ActionLogWriter.logAction(AppHelper.app().getContext(), "PAGELOGIN", "registerUserFail",
                        "errCode", "NO_CODE",
                        "errMsg", "注册失败",
                        "errExp", reqError == null ? "onError" : reqError.toString());
                // Both failure paths report FALSE to the LoginTypeOperation listener so that login
                // waiters are told the attempt ended.
                EventProxy.getInstance().get(LoginTypeOperation.class).onLoginResult(Boolean.FALSE);
            }

            @Override
            public void onFail(RegistryMarker requestError, ChildTask requestInfo) {
                if (getActivity() == null) {
                    return;
                }
                String msg;
                // The generic text is used when there is no failure object or its message is
                // blank.
                if (requestError == null ||  AppHelper.strings().isEmpty(requestError.getErrMsg(), false)){
                    msg = "注册失败";
                }else{
                    msg = requestError.getErrMsg();
                }
                ((BaseActivity) getActivity()).setOnBusy(false);
                ToastUtil.make(msg, ToastStyle.NORMAL).show();
                ActionLogWriter.logAction(AppHelper.app().getContext(), "PAGELOGIN", "registerUserFail",
                        "errCode",  requestError == null ? "NO_CODE" : ( "" + requestError.getRespCode()),
                        "errMsg", msg,
                        "errExp", "onFail");
                EventProxy.getInstance().get(LoginTypeOperation.class).onLoginResult(Boolean.FALSE);
            }
        });
    }

    private void onRegisterResult(AccountVo entity) {
        // There are three outcomes: an account carrying alert info shows the punish dialog and
        // counts as a failed login; an account without it completes the login; a null account only
        // shows a toast.
        if (entity != null && entity.getAlertWinInfo() != null) {
            PunishAlertDialog dialog = PunishAlertDialog.create(getActivity(), entity.getAlertWinInfo().getPunishTitle(),
                    entity.getAlertWinInfo().getPunishDesc(), entity.getAlertWinInfo().getRetButtons());
            dialog.setOnButtonClickListener(new PunishAlertDialog.OnButtonClickListener() {
                @Override
                public boolean onButtonClick(PunishAlertDialog d, UserPunishBtnVo button, int index) {
                    // Index 0 and index 1 are logged as different clicks. Other indexes are not
                    // logged.
                    if (index == 0) {
                        ActionLogWriter.logAction(AppHelper.app().getContext(), "PAGELOGIN", "registerDialogKnowClick");
                    } else if (index == 1) {
                        ActionLogWriter.logAction(AppHelper.app().getContext(), "PAGELOGIN", "registerDialogReasonClick");
                    }
                    return false;
                }
            });
            dialog.show();
            ActionLogWriter.logAction(AppHelper.app().getContext(), "PAGELOGIN", "registerDialogShow");
            // The request succeeded, but because an alert was returned, login is still reported as
            // FALSE and no session data is stored.
            EventProxy.getInstance().get(LoginTypeOperation.class).onLoginResult(Boolean.FALSE);
        } else if (entity != null) {
            LogUtil.log("注册成功");
            ActionLogWriter.logAction(AppHelper.app().getContext(), "PAGELOGIN", "registerUserSuccess");

            // When a provider and DAO exist, every stored wx info row is deleted and replaced with
            // the current one, leaving exactly one.
            AbstractDao dao = null == AppUrlConfig.wxInfoProvider ? null : AppUrlConfig.wxInfoProvider.getWxInfoDao();
            if(dao != null) {
                dao.deleteAll();
                dao.insertOrReplace(loginData.getWxInfo());
            }
            // The new session is written into the UserLoginInfo singleton before any listener is
            // told that login succeeded.
            UserLoginInfo.getInstance().setPPU(entity.getPpu());
            UserLoginInfo.getInstance().setUID(entity.getUid());
            UserLoginInfo.getInstance().setPortrait(entity.getHeadImg());
            UserLoginInfo.getInstance().setNickName(entity.getNickName());
            UserLoginInfo.getInstance().setIsPay(entity.isNeedPay(),
                    entity.getNeedPayMoney(),entity.getResultPayMoney());

            if(registerFlow){
                LoginTypeState.loginType = 2;
            }else{
                LoginTypeState.loginType = 7;
            }

            // Marks this user as new in preferences.
            AppHelper.preferences().putBoolean("key_for_is_new_user", true);

            // A fire-and-forget call to mainApp/loginInfo/loginImRemote with the type
            // "register_bind_name". The null callback means no reply is handled.
            ApiRequest busRequest = ApiDispatcher.getInstance().newRequest();
            busRequest.module = "mainApp";
            busRequest.controller = "loginInfo";
            busRequest.action = "loginImRemote";
            busRequest.params = new Bundle();
            busRequest.params.putString("type","register_bind_name");
            busRequest.send(null);
            EventProxy.getInstance().get(LoginTypeOperation.class).onLoginResult(Boolean.TRUE);
            // If there is no previous uid, or it equals the new uid, the activity simply finishes.
            // If the previous uid was "A" and the new one is "B", the main page is opened as a
            // fresh task that clears the back stack.
            if (TextUtils.isEmpty(UserLoginInfo.getInstance().getPRE_UID()) || UserLoginInfo.getInstance().getPRE_UID().equals(entity.getUid())) {
                if (getActivity() != null) {
                    getActivity().finish();
                }
            } else {
                if (isAdded())
                    Router.build().setModule("core")
                            .setPage("mainPage")
                            .setAction("jump")
                            .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK)
                            .open(getActivity());
            }
        } else {
            // This branch is reached on a successful call that returned no account.
            ToastUtil.make("请求成功", ToastStyle.NORMAL).show();
        }
    }

    @Override
    public void onClick(View view) {
        if(view.getId() == R.id.bt_bind){
            // The tap is logged before any checks, including taps that fail them.
            ActionLogWriter.logAction(AppHelper.app().getContext(), "PAGELOGIN", "LOGINPHONEVERIFYBUTTONCLICK",
                    "captchaId", loginData == null ? "" : loginData.getCaptchaID(),
                    "captcha",captchaInput == null || captchaInput.getText() == null ? "" : captchaInput.getText().toString());
            // The captcha id is set only by a successful requestCaptcha, so this blocks
            // verification until a code has actually been issued.
            if(!TextUtils.isEmpty(loginData.getCaptchaID())){
                String code = captchaInput.getText().toString();
                if(TextUtils.isEmpty(code)){
                    ToastUtil.make(AppHelper.app().getContext().getString(R.string.please_input_verification_code), ToastStyle.NORMAL).show();
                    return;
                }
                ((BaseActivity)getActivity()).setOnBusy(true);
                verifyCaptcha(code);
            }else{
                ToastUtil.make("请获取验证码", ToastStyle.NORMAL).show();
            }
        }else if(view.getId() == R.id.tv_send_captcha){
            ActionLogWriter.logAction(AppHelper.app().getContext(), "PAGELOGIN", "LOGINPHONECAPTCHABUTTONCLICK",
                    "phone",mobileInput == null || mobileInput.getText() == null ? "" : mobileInput.getText().toString());
            final String mobile = mobileInput.getText().toString();
            // Moves focus off the number field before the request starts.
            sendCaptchaView.requestFocus();
            mobileInput.clearFocus();

            // This is the full phone check. The watcher only checked that the length is at least
            // 11.
            if(TextUtils.isEmpty(mobile) || !PhoneValidator.isValid(mobile)){
                ToastUtil.make("请输入正确的手机号", ToastStyle.NORMAL).show();
                return;
            }

            ((BaseActivity)getActivity()).setOnBusy(true);
            // Clearing the captcha field fires the captcha watcher, which resets captchaValid and
            // disables bind until a new code is typed.
            captchaInput.setText("");
            checkMobile(mobile);
        } else if (view.getId() == R.id.tv_get_capture_fail) {
            PhoneValidator.showCaptchaFailHelp(getFragmentManager());
            ActionLogWriter.logAction(AppHelper.app().getContext(), "PAGELOGIN", "registerCaptchaPromptBtnClick",
                    "phone",mobileInput == null || mobileInput.getText() == null ? "" : mobileInput.getText().toString());
        }
    }

    /**
     * 验证验证码是否有效
     */
    private void verifyCaptcha(String captcha){
        // The number is read again from the field at verify time. It is not necessarily the number
        // the captcha was sent to.
        String mobile = mobileInput == null || mobileInput.getText() == null ? "" : mobileInput.getText().toString();

        VerifyCaptchaRequest request = RequestHub.create().resolve(VerifyCaptchaRequest.class);
        request.setType("1");
        request.setCaptchaId(loginData.getCaptchaID());
        // The captcha type is stored on loginData and sent as its string form.
        request.setCaptchaType(""+loginData.getCaptchaType());
        request.setCaptcha(captcha);
        request.setMobile(mobile);

        final String phone= mobile;

        request.execute(tracker, new IReqWithEntityCaller<Boolean>() {
            @Override
            public void onSuccess(Boolean entity, ChildTask requestInfo) {
                if (getActivity() == null) return;
                ((BaseActivity)getActivity()).setOnBusy(false);
                // Only an explicit TRUE moves on. A false or null result just clears busy, with no
                // toast.
                if (Boolean.TRUE.equals(entity)) {
                    ActionLogWriter.logAction(AppHelper.app().getContext(), "PAGELOGIN", "LOGINPHONEVERIFYSUCCESS",
                            "isReg", String.valueOf(loginData.isRegister()),
                            "isBind", String.valueOf(loginData.getIsBind()));
                    // 未注册过，已绑定过将直接注册
                    if(loginData.isRegister() == 0 && loginData.getIsBind() == 1){
                        // Skips the location lookup and sends "0" for both lat and lon.
                        registerWithWx(phone,""+0,""+0);
                    }else{
                        // Stores the verified number on loginData before fetching a location and
                        // registering.
                        loginData.setMobile(phone);
                        locateAndRegister(phone);
                    }
                }
            }

            @Override
            public void onError(ReqError reqError, ChildTask requestInfo) {
                if (getActivity() == null) return;
                ((BaseActivity)getActivity()).setOnBusy(false);
                ToastUtil.make("验证码验证失败", ToastStyle.NORMAL).show();
                ActionLogWriter.logAction(AppHelper.app().getContext(), "PAGELOGIN", "LOGINPHONEVERIFYFAIL",
                        "errMsg", "验证码验证失败","abtest");
            }

            @Override
            public void onFail(RegistryMarker requestError, ChildTask requestInfo) {
                if (getActivity() == null) return;
                ((BaseActivity)getActivity()).setOnBusy(false);
                String msg = requestError == null ? "验证码验证失败" : requestError.getErrMsg();
                ToastUtil.make(msg, ToastStyle.NORMAL).show();
                ActionLogWriter.logAction(AppHelper.app().getContext(), "PAGELOGIN", "LOGINPHONEVERIFYFAIL",
                        "errMsg", msg);
            }
        });
    }

    @Override
    public void onCountdownFinished() {
        // Hands the send view back to the mobile watcher. Send is re-enabled here if the field is
        // non-empty at all, even if it is shorter than 11 characters.
        bindConfirmed = false;
        if(!TextUtils.isEmpty(mobileInput.getText())){
            sendCaptchaView.setEnabled(true);
        }
    }

    public void locateAndRegister(final String phone) {
        if (getActivity() != null) {
            ((BaseActivity) getActivity()).setOnBusy(true);
        }

        // The start time is taken so the log can record the lookup duration in milliseconds as
        // "ct".
        final long startTime = SystemClock.elapsedRealtime();
        ApiRequest busRequest = ApiDispatcher.getInstance().newRequest();
        busRequest.module = "main";
        busRequest.controller = "location";
        busRequest.action = "load";
        busRequest.send(new ApiCallback<LocationVo>(LocationVo.class) {
            @Override
            public void onResult(int errorCode, LocationVo data) {
                ActionLogWriter.logAction(AppHelper.app().getContext(), "PAGELOGIN", "registerGetLocationResult",
                        "lat",data == null ? "0" : ("" + data.getLatitude()),
                        "lon",data == null ? "0" : ("" + data.getLongitude()),
                        "ct", String.valueOf(SystemClock.elapsedRealtime() - startTime)
                        );
                // Registration goes ahead whatever errorCode is. With null data, both coordinates
                // are "0". Otherwise, a latitude such as 31.5 is sent as "31.5".
                registerWithWx(phone, data == null ? "0" : ("" + data.getLatitude()), data == null ? "0" : ("" + data.getLongitude()));
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelling stops the timer from calling onCountdownFinished after the fragment is
        // destroyed.
        if(countdownTimer != null){
            countdownTimer.cancel();
        }
        // Logs the input and button states saved in onDestroyView. The values are null if no view
        // was ever created.
        ActionLogWriter.logAction(AppHelper.app().getContext(), "PAGELOGIN", "registerUserExit",
                "phone", phoneText,
                "captcha", captchaText,
                "sendBtn", sendBtnState,
                "bindBtn", bindBtnState
        );
    }

    @Override
    public void onDestroyView() {
        // The snapshot is taken here because onDestroy runs after the view is torn down and logs
        // these saved values instead of the views.
        if(mobileInput != null){
            phoneText = mobileInput.getText().toString();
        }
        if(captchaInput != null){
            captchaText = captchaInput.getText().toString();
        }
        if(sendCaptchaView != null){
            sendBtnState = sendCaptchaView.isEnabled() ? "1" : "0";
        }
        if(bindButton != null){
            bindBtnState = bindButton.isEnabled() ? "1" : "0";
        }
        super.onDestroyView();
    }

    /**
     * 显示注册协议弹窗
     */
    private void showRegisterTermsDialog(){
        // 获取注册协议地址
        String registerPlatformTermsUrl = RemoteConfig.getInstance().get("registerPlatformTermsUrl",String.class);

        // The dialog's content is the terms address read from remote config, not literal text.
        DialogManager manager = DialogManager.create();
        manager.setType("registerPlatformTermsDialog");
        DialogBuilder dialogBuilder = new DialogBuilder();
        dialogBuilder.setTitle(AppHelper.app().getString(R.string.register_platform_terms_dialog_title));
        dialogBuilder.setContent(registerPlatformTermsUrl);
        dialogBuilder.setButtons(new String[]{AppHelper.app().getString(R.string.register_platform_terms_dialog_left_btn), AppHelper.app().getString(R.string.register_platform_terms_dialog_right_btn)});
        manager.setBuilder(dialogBuilder);
        DialogWindowStyle windowStyle = new DialogWindowStyle();
        windowStyle.setPosition(0);
        // Back presses and outside touches cannot dismiss the dialog, so the user has to pick one
        // of its two buttons.
        windowStyle.setCancelable(false);
        windowStyle.setCanceledOnTouchOutside(false);
        manager.setWindowStyle(windowStyle);
        manager.setCallback(new DialogCallback() {
            @Override
            public void callback(DialogResult dialogResult) {
                if (dialogResult.getClickType() == 1002) {
                    // 同意按钮
                    ActionLogWriter.logAction(AppHelper.app().getContext(), "PAGELOGIN", "registerDialogAcceptClick");
                } else {
                    // 不同意按钮
                    ActionLogWriter.logAction(AppHelper.app().getContext(), "PAGELOGIN", "registerDialogRejectClick");
                    // Rejecting the terms leaves the page through the activity's back handling.
                    if (getActivity() != null){
                        getActivity().onBackPressed();
                    }
                }
            }
        });
        manager.show(getFragmentManager());
    }
}
