/*
 * Runs a phone-number login screen: the user enters a mobile number, asks for a captcha, types the
 * code and submits, and on success the activity finishes with RESULT_OK. onCreateView reads a
 * LoginViewData from the arguments, inflates the layout, attaches the text watchers and the shared
 * onClick handler, and registers with the event bus. onClick either starts the captcha request
 * (validatePhone) or the SMS login request (bindPhone), and each request's response goes to a
 * caller object that holds this fragment. handleLoginResult writes a login result into
 * UserLoginInfo, the WXInfo store and loginViewData, and a bus event can start registerAccount
 * with the last number submitted. Many methods first offer the call to PatchProxy and skip their
 * body when a patch handles it, and onDestroyView takes a snapshot of the inputs that onDestroy
 * then logs.
 */
package com.ralsavex.hunter.login.fragment;

import android.app.Activity;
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
import com.ralsavex.storagelibrary.dao.WXInfo;
import com.ralsavex.login.vo.AccountVo;
import com.ralsavex.login.vo.LoginViewData;
import com.ralsavex.login.vo.UserLoginInfo;

import app.text.StringUtils;
import app.info.locator.ComponentRegistry;
import app.info.locator.ServiceLocator;
import lib.kit.login.core.LoginIdRes;
import lib.kit.login.core.LoginLayoutRes;
import lib.kit.login.core.LoginStringRes;
import lib.kit.login.core.LoginIntegerRes;
import app.login.data.WxInfoDaoProvider;
import login.config.AppUrlConfig;
import login.base.BusUtils;
import login.base.LoginModelBase;
import app.login.ui.LoginPhoneCaptchaCaller;
import app.login.ui.LoginPhoneCodeWatcher;
import app.login.ui.LoginPhoneWatcher;
import app.login.ui.PhoneLoginCaller;
import app.login.ui.RegisterCaller;
import login.model.LoginRegisterInfo;
import app.login.request.CaptchaRequest;
import app.login.request.RegisterRequest;
import app.login.request.SmsLoginRequest;
import lib.kit.login.core.util.CountDownHelper;
import app.login.LoginManager;
import lib.kit.login.core.util.PhoneValidator;
import request.impl.RequestHub;
import app.base.prefs.ServiceRegistry;
import app.toast.ToastBuilder;
import app.toast.ToastStyle;
import lego.client.ActionLogWriter;

import org.greenrobot.eventbus.Subscribe;

import org.greenrobot.eventbus.ThreadMode;
import de.greenrobot.dao.AbstractDao;

/**
 * Handles its own button clicks and is the countdown listener, so CountDownHelper reaches
 * onCountdownFinished through the listener set in onCreateView.
 */
@NBSInstrumented
public final class LoginPhoneFragment extends BaseFragment
        implements View.OnClickListener, CountDownHelper.CountDownListener {
    /**
     * Passed to each PatchProxy.proxy call below together with a per-method index; a supported
     * result means a patch ran in place of the method body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public boolean verifyPending = false;

    public boolean agreementChecked = false;

    /**
     * Filled from the number field when bindPhone runs; onEventMainThread later passes it to
     * registerAccount, so registration uses the last number submitted for login, and null if
     * bindPhone never ran.
     */
    public String mobile;

    /**
     * Looked up in onCreateView; they stay null before it runs and after a patched onCreateView,
     * so onDestroyView and the click logs check them for null.
     */
    public Button bindButton;
    public TextView sendCaptchaText;
    public EditText mobileEdit;
    public EditText captchaEdit;
    /**
     * Created in initComponentListener before the layout is inflated, then attached to the two
     * edit texts; each one holds this fragment.
     */
    public TextWatcher mobileWatcher;
    public TextWatcher captchaWatcher;
    /**
     * Built fresh for each view in onCreateView and cancelled in onDestroy, so a running countdown
     * stops when the fragment is destroyed.
     */
    public CountDownHelper countDownHelper;

    /**
     * Set true when a captcha request starts and back to false in onCountdownFinished; the fields
     * are public, and the helper objects built with this fragment hold a reference to it.
     */
    public boolean captchaSending = false;

    public View rootView;
    /**
     * Parcelable read from the "data" argument; it supplies the captcha ID and type for bindPhone
     * and the WXInfo and nickname for registerAccount, and handleLoginResult writes the account
     * data back into it.
     */
    public LoginViewData loginViewData;

    /**
     * Snapshots taken in onDestroyView while the views still exist and logged in onDestroy; each
     * button state is "1" when the view was enabled and "0" when it was not.
     */
    public String savedPhone;
    public String savedCaptcha;
    public String savedSendButtonState;
    public String savedBindButtonState;


    /**
     * Loaded from LoginIntegerRes.validate_code_length each time onCreateView runs.
     */
    public int validateCodeLength;


    /**
     * 处理登录结果回调
     */
    public static void handleLoginResult(final LoginPhoneFragment fragment, final AccountVo vo, final String message,
                                         final String message0, final String message1) {
        // Static entry that takes the fragment as a parameter; it is checked against the patch
        // runtime twice, first as a static call and then with the fragment as receiver, and a
        // patch at either check ends the call.
        if (PatchProxy.proxy(new Object[]{fragment, vo, message, message0, message1}, null, changeQuickRedirect, true, 1883, new Class[]{LoginPhoneFragment.class, AccountVo.class, String.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (PatchProxy.proxy(new Object[]{vo, message, message0, message1}, fragment, changeQuickRedirect, false, 1881, new Class[]{AccountVo.class, String.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }


        // A non-null result is logged through its toString before the branch below decides what to
        // do with it.
        if (vo != null) {
            ActionLogWriter.logAction(ServiceRegistry.getActivityResources().getContext(), "loginByMobilePage", "LOGININVOKELOGINSUCCESS", "loginVo", vo.toString());
        }

        // Three outcomes: a result carrying alert-window info is only logged and the screen stays
        // open; a result without it signs the user in; a null result shows message as a toast.
        if (vo != null && vo.getAlertWinInfo() != null) {
            ActionLogWriter.logAction(ServiceRegistry.getActivityResources().getContext(), "loginByMobilePage", "loginDialogShow");
        } else if (vo != null) {
            // Fills the stored account and UserLoginInfo first, then copies the same result into
            // loginViewData and marks it as bound and registered with 1.
            fragment.saveAccountInfo(vo);
            fragment.loginViewData.setPPU(vo.getPpu());
            fragment.loginViewData.setUID(vo.getUid());
            fragment.loginViewData.setIsPay(vo.isNeedPay());
            fragment.loginViewData.setNeedPayMoney(vo.getNeedPayMoney());
            fragment.loginViewData.setResultPayMoney(vo.getResultPayMoney());
            fragment.loginViewData.setHeaderImage(vo.getHeadImg());
            fragment.loginViewData.setNickName(vo.getNickName());
            fragment.loginViewData.setMobile(vo.getMobile());
            fragment.loginViewData.setIsBind(1);
            fragment.loginViewData.setIsRegister(1);
            UserLoginInfo.getInstance().setIsPay(vo.isNeedPay(), vo.getNeedPayMoney(), vo.getResultPayMoney());

            LoginManager.getInstance();


            // getActivity() is dereferenced without a null check, so the fragment must still be
            // attached; the activity returns RESULT_OK with no data intent and closes.
            fragment.getActivity().setResult(Activity.RESULT_OK, null);
            fragment.getActivity().finish();
        } else {
            ToastBuilder.make(message, ToastStyle.DEFAULT).show();
        }
    }

    /**
     * 保存微信账号信息并更新登录状态
     */
    private void saveAccountInfo(AccountVo vo) {
        if (PatchProxy.proxy(new Object[]{vo}, this, changeQuickRedirect, false, 1882, new Class[]{AccountVo.class}, Void.TYPE).isSupported) {
            return;
        }
        // Builds a WXInfo record from the account result: the union ID comes from the third-party
        // ID, reserve1 from the resources identifier, and reserve2 holds the current time in
        // milliseconds as decimal text.
        String thirdPartyId = vo.getThirdPartyId();
        WXInfo info = new WXInfo();
        info.setUnionID(thirdPartyId);
        info.setReserve1(ServiceRegistry.getActivityResources().getIdentifier());
        info.setReserve2(String.valueOf(System.currentTimeMillis()));
        info.setNickName(vo.getNickName());
        // Integer.valueOf is applied to the gender value and the boxed result becomes the record's
        // sex.
        info.setSex(Integer.valueOf(vo.getGender()));
        info.setHeadImageUrl(vo.getHeadImg());
        // The DAO comes from a static provider in AppUrlConfig. With no provider or no DAO the
        // record is not stored, and a failing insertOrReplace is only printed, so the
        // UserLoginInfo updates below run in every case.
        WxInfoDaoProvider provider = AppUrlConfig.wxInfoProvider;
        AbstractDao dao;
        if (provider == null) {
            dao = null;
        } else {
            dao = provider.getWxInfoDao();
        }
        if (dao != null) {
            try {
                // insertOrReplace overwrites a row that has the same key instead of failing on the
                // duplicate.
                dao.insertOrReplace(info);
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
        // Marks the singleton as authorized and copies the session and profile fields;
        // handleLoginResult then calls setIsPay again with the same three values.
        UserLoginInfo.getInstance().setIsAuthorized(true);
        UserLoginInfo.getInstance().setPPU(vo.getPpu());
        UserLoginInfo.getInstance().setUID(vo.getUid());
        UserLoginInfo.getInstance().setPortrait(vo.getHeadImg());
        UserLoginInfo.getInstance().setNickName(vo.getNickName());
        UserLoginInfo.getInstance().setIsPay(vo.isNeedPay(), vo.getNeedPayMoney(), vo.getResultPayMoney());
    }

    @Override
    public void onClick(View v) {
        // The instrumentation enter and exit calls wrap the handler; on the patch path the exit
        // call is made before returning.
        NBSActionInstrumentation.onClickEventEnter(v);
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 1870, new Class[]{View.class}, Void.TYPE).isSupported) {
            NBSActionInstrumentation.onClickEventExit();
            return;
        }

        // The bind, send-captcha and captcha-help IDs are tested in one if/else chain; the back
        // button is tested in a separate check after the chain.
        AutoTrackClick.INSTANCE.autoTrackOnClick(v);
        //点击登录
        if (v.getId() == LoginIdRes.bt_bind) {
            // Logs the captcha ID and the typed code before any checks, using empty strings when
            // the data, view or text is null.
            ActionLogWriter.logAction(ServiceRegistry.getActivityResources().getContext(), "loginByMobilePage", "LOGINPHONEVERIFYBUTTONCLICK", "captchaId", loginViewData == null ? "" : loginViewData.getCaptchaID(), "captcha", captchaEdit == null || captchaEdit.getText() == null ? "" : captchaEdit.getText().toString());

            // Login needs a captcha ID, and onClick clears it before each new captcha request;
            // without an ID the user is told to request a code first.
            if (!TextUtils.isEmpty(loginViewData.getCaptchaID())) {
                String captcha = captchaEdit.getText().toString();

                // An empty code shows a toast and returns early, before the busy state is set.
                if (ServiceRegistry.getJsonHelper().isEmpty(captcha, false)) {
                    StringUtils.trackClickString(ServiceRegistry.getActivityResources().getContext().getString(LoginStringRes.please_input_verification_code), ToastStyle.DEFAULT);
                    return;
                }

                ((BaseActivity) getActivity()).setOnBusy(true);
                // The busy state is set before the request is sent; bindPhone reads the number
                // from mobileEdit itself.
                bindPhone(captcha);
            } else {
                ToastBuilder.make("请获取验证码", ToastStyle.DEFAULT).show();
            }

        } else if (v.getId() == LoginIdRes.tv_send_captcha) {
            ActionLogWriter.logAction(ServiceRegistry.getActivityResources().getContext(), "loginByMobilePage", "LOGINPHONECAPTCHABUTTONCLICK", "phone", mobileEdit == null || mobileEdit.getText() == null ? "" : mobileEdit.getText().toString());

            // Focus moves from the number field to the send control before the number is checked.
            final String inputPhone = mobileEdit.getText().toString();
            sendCaptchaText.requestFocus();
            mobileEdit.clearFocus();

            // The number must be non-empty and pass PhoneValidator.isValid; if it fails,
            // invalidPhone shows a toast and neither the request nor the countdown starts.
            if (!ServiceRegistry.getJsonHelper().isEmpty(inputPhone, false) && PhoneValidator.isValid(inputPhone)) {
                ((BaseActivity) getActivity()).setOnBusy(true);
                // Clears the previous code and captcha ID so the bind branch cannot submit an ID
                // from an earlier request, and starts the countdown before the request is sent.
                captchaEdit.setText("");
                loginViewData.setCaptchaID(null);
                captchaSending = true;
                countDownHelper.start();
                validatePhone(inputPhone);
            } else {
                invalidPhone();
            }
        } else if (v.getId() == LoginIdRes.tv_get_capture_fail) {
            // Shows the captcha help through the fragment manager, then logs the number currently
            // typed.
            PhoneValidator.showCaptchaHelp(getFragmentManager());
            ActionLogWriter.logAction(ServiceRegistry.getActivityResources().getContext(), "loginByMobilePage", "registerCaptchaPromptBtnClick", "phone", mobileEdit == null || mobileEdit.getText() == null ? "" : mobileEdit.getText().toString());

        }

        // Sits outside the chain above, so it is checked on every click; a detached fragment
        // ignores it.
        if (v.getId() == LoginIdRes.back_img && getActivity() != null) {
            getActivity().finish();
        }

        NBSActionInstrumentation.onClickEventExit();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A patched onCreateView returns its own view and skips all the setup below, including the
        // view fields and the bus registration.
        NBSFragmentSession.fragmentOnCreateViewBegin(LoginPhoneFragment.class.getName(), "com.ralsavex.hunter.login.fragment.LoginPhoneFragment", container);
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, false, 1868, new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class);
        if (patchResult.isSupported) {
            View patchedView = (View) patchResult.result;
            NBSFragmentSession.fragmentOnCreateViewEnd(LoginPhoneFragment.class.getName(), "com.ralsavex.hunter.login.fragment.LoginPhoneFragment");
            return patchedView;
        }

        ActionLogWriter.logAction(ServiceRegistry.getActivityResources().getContext(), "loginByMobilePage", "loginByMobilePageShow");

        // Reads the code length before the arguments; getArguments() must not be null and must
        // hold a Parcelable under "data".
        validateCodeLength = ServiceRegistry.getActivityResources().getContext().getResources().getInteger((LoginIntegerRes.validate_code_length));
        loginViewData = getArguments().getParcelable("data");

        // The watchers must exist before they are attached to the edit texts below.
        initComponentListener();

        // Inflated without attaching to container, because the fragment framework adds the
        // returned view itself.
        rootView = inflater.inflate(LoginLayoutRes.hunter_loginlib_fragment_login_phone, container, false);


        TextView mTitle = rootView.findViewById(LoginIdRes.title);
        mTitle.setText("登录");

        bindButton = rootView.findViewById(LoginIdRes.bt_bind);
        bindButton.setOnClickListener(this);

        sendCaptchaText = rootView.findViewById(LoginIdRes.tv_send_captcha);
        sendCaptchaText.setOnClickListener(this);

        rootView.findViewById(LoginIdRes.back_img).setOnClickListener(this);

        rootView.findViewById(LoginIdRes.tv_get_capture_fail).setOnClickListener(this);

        mobileEdit = rootView.findViewById(LoginIdRes.et_mobile);

        mobileEdit.addTextChangedListener(mobileWatcher);

        captchaEdit = rootView.findViewById(LoginIdRes.et_captcha);

        captchaEdit.addTextChangedListener(captchaWatcher);

        // Passes the send control and the values 60 and 1 to CountDownHelper; with this fragment
        // as listener, onCountdownFinished re-enables that control.
        countDownHelper = new CountDownHelper(sendCaptchaText, "", 60, 1);
        countDownHelper.listener = this;

        // Moves the title bar below the status bar by setting its top margin to the status bar
        // height; a missing view or a parent whose params are not FrameLayout params throws, and
        // the exception is only printed, leaving the original margin.
        try {
            View titleView = rootView.findViewById(LoginIdRes.rl_title_bar);
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) titleView.getLayoutParams();
            params.topMargin = ((ComponentRegistry) ServiceLocator.instance).getStatusBarHeight();
            titleView.setLayoutParams(params);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Registered here and unregistered in onDestroyView, so bus events reach onEventMainThread
        // only while the view exists.
        BusUtils.registerBus(this);

        NBSFragmentSession.fragmentOnCreateViewEnd(LoginPhoneFragment.class.getName(), "com.ralsavex.hunter.login.fragment.LoginPhoneFragment");
        return rootView;
    }

    private void initComponentListener() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1869, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Both watchers are built with this fragment and keep it.
        mobileWatcher = new LoginPhoneWatcher(this);
        captchaWatcher = new LoginPhoneCodeWatcher(this);
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1880, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Cancels any running countdown, then logs the snapshot taken in onDestroyView; if no view
        // was ever created, the saved values are null.
        super.onDestroy();
        if (countDownHelper != null) {
            countDownHelper.cancel();
        }
        ActionLogWriter.logAction(ServiceRegistry.getActivityResources().getContext(), "loginByMobilePage", "registerUserExit", "phone", savedPhone, "captcha", savedCaptcha, "sendBtn", savedSendButtonState, "bindBtn", savedBindButtonState);
    }

    @Override
    public void onDestroyView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1879, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Each value is captured only when its view exists; the fragment lifecycle calls
        // onDestroyView before onDestroy, which reads these values.
        if (mobileEdit != null) {
            savedPhone = mobileEdit.getText().toString();
        }

        if (captchaEdit != null) {
            savedCaptcha = captchaEdit.getText().toString();
        }

        if (sendCaptchaText != null) {
            savedSendButtonState = sendCaptchaText.isEnabled() ? "1" : "0";
        }

        if (bindButton != null) {
            savedBindButtonState = bindButton.isEnabled() ? "1" : "0";
        }

        // Unregisters from the bus before the superclass tears down the view.
        BusUtils.unregisterBus(this);
        super.onDestroyView();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @Keep
    public void onEventMainThread(LoginModelBase data) {
        if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 1877, new Class[]{LoginModelBase.class}, Void.TYPE).isSupported) {
            return;
        }
        // Handles only LoginRegisterInfo events; registration uses the stored mobile and passes
        // "0" for both coordinates, which are also logged as zero.
        if (data instanceof LoginRegisterInfo) {
            if (0L == hashCode()) {
                ActionLogWriter.logAction(ServiceRegistry.getActivityResources().getContext(), "loginByMobilePage", "registerGetLocationResult", "lat", "0", "lon", "0");

                registerAccount(mobile, "0", "0");
            }
        }
    }

    /**
     * 无效的手机号
     */
    private void invalidPhone() {
        // Shows a toast only; unlike the other private methods it has no patch check.
        ToastBuilder.make("请输入正确的手机号", ToastStyle.DEFAULT).show();
    }

    /**
     * 绑定手机号
     */
    private void bindPhone(String captcha) {
        if (PatchProxy.proxy(new Object[]{captcha}, this, changeQuickRedirect, false, 1873, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Takes the number from the field and stores it in mobile, where a later registerAccount
        // picks it up.
        mobile = mobileEdit == null || mobileEdit.getText() == null ? "" : mobileEdit.getText().toString();
        // Resolves the request through RequestHub; a parameter is added only when the request's
        // hub is non-null, and otherwise it is dropped without error.
        SmsLoginRequest request = RequestHub.create().resolve(SmsLoginRequest.class);

        // Each parameter can be replaced by a Robust patch before it is added
        PatchProxyResult typeResult = PatchProxy.proxy(new Object[]{"1"}, request, SmsLoginRequest.changeQuickRedirect, false, 2000, new Class[]{String.class}, SmsLoginRequest.class);
        // A supported patch result replaces request itself, so the later parameters go to the
        // request the patch returned.
        if (typeResult.isSupported) {
            request = (SmsLoginRequest) typeResult.result;
        } else {
            RequestHub hub = request.hub;
            if (hub != null) {
                hub.addParam("type", "1");
            }
        }

        String captchaId = loginViewData.getCaptchaID();
        PatchProxyResult captchaIdResult = PatchProxy.proxy(new Object[]{captchaId}, request, SmsLoginRequest.changeQuickRedirect, false, 2001, new Class[]{String.class}, SmsLoginRequest.class);
        if (captchaIdResult.isSupported) {
            request = (SmsLoginRequest) captchaIdResult.result;
        } else {
            RequestHub hub = request.hub;
            if (hub != null) {
                hub.addParam("xxzl_cp", captchaId);
            }
        }

        // The captcha type becomes text by appending it to a builder that starts from an empty
        // string.
        String captchaType = StringUtils.newBuilderWithString("").append(loginViewData.getCaptchaType()).toString();
        PatchProxyResult captchaTypeResult = PatchProxy.proxy(new Object[]{captchaType}, request, SmsLoginRequest.changeQuickRedirect, false, 2004, new Class[]{String.class}, SmsLoginRequest.class);
        if (captchaTypeResult.isSupported) {
            request = (SmsLoginRequest) captchaTypeResult.result;
        } else {
            RequestHub hub = request.hub;
            if (hub != null) {
                hub.addParam("captcha_type", captchaType);
            }
        }

        PatchProxyResult captchaInputResult = PatchProxy.proxy(new Object[]{captcha}, request, SmsLoginRequest.changeQuickRedirect, false, 2003, new Class[]{String.class}, SmsLoginRequest.class);
        if (captchaInputResult.isSupported) {
            request = (SmsLoginRequest) captchaInputResult.result;
        } else {
            RequestHub hub = request.hub;
            if (hub != null) {
                hub.addParam("captcha_input", captcha);
            }
        }

        String phone = mobile;
        PatchProxyResult mobileResult = PatchProxy.proxy(new Object[]{phone}, request, SmsLoginRequest.changeQuickRedirect, false, 2002, new Class[]{String.class}, SmsLoginRequest.class);
        if (mobileResult.isSupported) {
            request = (SmsLoginRequest) mobileResult.result;
        } else {
            RequestHub hub = request.hub;
            if (hub != null) {
                hub.addParam("mobile", phone);
            }
        }

        // The response is handled by a PhoneLoginCaller built with this fragment.
        request.execute(tracker, new PhoneLoginCaller(this));
    }

    private void validatePhone(String phone) {
        if (PatchProxy.proxy(new Object[]{phone}, this, changeQuickRedirect, false, 1872, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Captcha request with type "1", level "4" and the number; the response goes to a
        // LoginPhoneCaptchaCaller built with this fragment.
        RequestHub.create().resolve(CaptchaRequest.class).setType("1").setLevel("4").setMobile(phone).execute(tracker, new LoginPhoneCaptchaCaller(this));
    }

    /**
     * 使用微信信息注册账号
     */
    private void registerAccount(String phone, String latitude, String longitude) {
        if (PatchProxy.proxy(new Object[]{phone, latitude, longitude}, this, changeQuickRedirect, false, 1874, new Class[]{String.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // The busy state is set only while attached; loginViewData and its WXInfo must be
        // non-null, since both are dereferenced below.
        if (getActivity() != null) {
            ((BaseActivity) getActivity()).setOnBusy(true);
        }
        RegisterRequest request = RequestHub.create().resolve(RegisterRequest.class);

        // Each parameter can be replaced by a Robust patch before it is added
        String openId = loginViewData.getWxInfo().getOpenID();
        PatchProxyResult openIdResult = PatchProxy.proxy(new Object[]{openId}, request, RegisterRequest.changeQuickRedirect, false, 2033, new Class[]{String.class}, RegisterRequest.class);
        if (openIdResult.isSupported) {
            request = (RegisterRequest) openIdResult.result;
        } else {
            RequestHub hub = request.hub;
            if (hub != null) {
                hub.addParam("openId", openId);
            }
        }

        String unionId = loginViewData.getWxInfo().getUnionID();
        PatchProxyResult unionIdResult = PatchProxy.proxy(new Object[]{unionId}, request, RegisterRequest.changeQuickRedirect, false, 2034, new Class[]{String.class}, RegisterRequest.class);
        if (unionIdResult.isSupported) {
            request = (RegisterRequest) unionIdResult.result;
        } else {
            RequestHub hub = request.hub;
            if (hub != null) {
                hub.addParam("unionId", unionId);
            }
        }

        // type is "2" here, while bindPhone and validatePhone send "1".
        PatchProxyResult typeResult = PatchProxy.proxy(new Object[]{"2"}, request, RegisterRequest.changeQuickRedirect, false, 2035, new Class[]{String.class}, RegisterRequest.class);
        if (typeResult.isSupported) {
            request = (RegisterRequest) typeResult.result;
        } else {
            RequestHub hub = request.hub;
            if (hub != null) {
                hub.addParam("type", "2");
            }
        }

        // nickName comes from loginViewData, while the weChat parameter below takes the nickname
        // from WXInfo.
        String nickName = loginViewData.getNickName();
        PatchProxyResult nickNameResult = PatchProxy.proxy(new Object[]{nickName}, request, RegisterRequest.changeQuickRedirect, false, 2039, new Class[]{String.class}, RegisterRequest.class);
        if (nickNameResult.isSupported) {
            request = (RegisterRequest) nickNameResult.result;
        } else {
            RequestHub hub = request.hub;
            if (hub != null) {
                hub.addParam("nickName", nickName);
            }
        }

        // setCity returns a request, and that request replaces the local reference.
        request = request.setCity(loginViewData.getWxInfo().getCity());

        PatchProxyResult mobileResult = PatchProxy.proxy(new Object[]{phone}, request, RegisterRequest.changeQuickRedirect, false, 2040, new Class[]{String.class}, RegisterRequest.class);
        if (mobileResult.isSupported) {
            request = (RegisterRequest) mobileResult.result;
        } else {
            RequestHub hub = request.hub;
            if (hub != null) {
                hub.addParam("mobile", phone);
            }
        }

        String headImg = loginViewData.getWxInfo().getHeadImageUrl();
        PatchProxyResult headImgResult = PatchProxy.proxy(new Object[]{headImg}, request, RegisterRequest.changeQuickRedirect, false, 2041, new Class[]{String.class}, RegisterRequest.class);
        if (headImgResult.isSupported) {
            request = (RegisterRequest) headImgResult.result;
        } else {
            RequestHub hub = request.hub;
            if (hub != null) {
                hub.addParam("headImg", headImg);
            }
        }

        String weChatName = loginViewData.getWxInfo().getNickName();
        PatchProxyResult weChatResult = PatchProxy.proxy(new Object[]{weChatName}, request, RegisterRequest.changeQuickRedirect, false, 2042, new Class[]{String.class}, RegisterRequest.class);
        if (weChatResult.isSupported) {
            request = (RegisterRequest) weChatResult.result;
        } else {
            RequestHub hub = request.hub;
            if (hub != null) {
                hub.addParam("weChat", weChatName);
            }
        }

        // Gender is turned into text: null gives "", and a value of 1 gives "1".
        Integer gender = loginViewData.getWxInfo().getSex();
        String privilege = "";
        String genderText;
        if (gender == null) {
            genderText = "";
        } else {
            genderText = "" + loginViewData.getWxInfo().getSex();
        }
        PatchProxyResult genderResult = PatchProxy.proxy(new Object[]{genderText}, request, RegisterRequest.changeQuickRedirect, false, 2043, new Class[]{String.class}, RegisterRequest.class);
        if (genderResult.isSupported) {
            request = (RegisterRequest) genderResult.result;
        } else {
            RequestHub hub = request.hub;
            if (hub != null) {
                hub.addParam("gender", genderText);
            }
        }

        // privilege stays "" when loginViewData has none and otherwise takes the toString of its
        // value.
        if (loginViewData.getPrivilege() != null) {
            privilege = loginViewData.getPrivilege().toString();
        }
        PatchProxyResult privilegeResult = PatchProxy.proxy(new Object[]{privilege}, request, RegisterRequest.changeQuickRedirect, false, 2044, new Class[]{String.class}, RegisterRequest.class);
        if (privilegeResult.isSupported) {
            request = (RegisterRequest) privilegeResult.result;
        } else {
            RequestHub hub = request.hub;
            if (hub != null) {
                hub.addParam("privilege", privilege);
            }
        }

        request = request.setCity(loginViewData.getWxInfo().getCity());

        // Latitude and longitude are the strings passed in; when called from onEventMainThread
        // both are "0".
        PatchProxyResult latitudeResult = PatchProxy.proxy(new Object[]{latitude}, request, RegisterRequest.changeQuickRedirect, false, 2046, new Class[]{String.class}, RegisterRequest.class);
        if (latitudeResult.isSupported) {
            request = (RegisterRequest) latitudeResult.result;
        } else {
            RequestHub hub = request.hub;
            if (hub != null) {
                hub.addParam("latitude", latitude);
            }
        }

        PatchProxyResult longitudeResult = PatchProxy.proxy(new Object[]{longitude}, request, RegisterRequest.changeQuickRedirect, false, 2047, new Class[]{String.class}, RegisterRequest.class);
        if (longitudeResult.isSupported) {
            request = (RegisterRequest) longitudeResult.result;
        } else {
            RequestHub hub = request.hub;
            if (hub != null) {
                hub.addParam("longitude", longitude);
            }
        }

        // The WXInfo access and refresh tokens are the last two parameters added before sending.
        String accessToken = loginViewData.getWxInfo().getAccessToken();
        PatchProxyResult accessTokenResult = PatchProxy.proxy(new Object[]{accessToken}, request, RegisterRequest.changeQuickRedirect, false, 2048, new Class[]{String.class}, RegisterRequest.class);
        if (accessTokenResult.isSupported) {
            request = (RegisterRequest) accessTokenResult.result;
        } else {
            RequestHub hub = request.hub;
            if (hub != null) {
                hub.addParam("accessToken", accessToken);
            }
        }

        String refreshToken = loginViewData.getWxInfo().getRefreshToken();
        PatchProxyResult refreshTokenResult = PatchProxy.proxy(new Object[]{refreshToken}, request, RegisterRequest.changeQuickRedirect, false, 2049, new Class[]{String.class}, RegisterRequest.class);
        if (refreshTokenResult.isSupported) {
            request = (RegisterRequest) refreshTokenResult.result;
        } else {
            RequestHub hub = request.hub;
            if (hub != null) {
                hub.addParam("refreshToken", refreshToken);
            }
        }

        // The response is handled by a RegisterCaller built with this fragment.
        request.execute(tracker, new RegisterCaller(this));
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // Reports the visibility change to the fragment session before the superclass handles it.
        NBSFragmentSession.setUserVisibleHint(isVisibleToUser, LoginPhoneFragment.class.getName());
        super.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Tracing starts before super.onCreate and the create-end mark comes after it, so together
        // they enclose the superclass work.
        NBSTraceEngine.startTracingInFragment(LoginPhoneFragment.class.getName());
        super.onCreate(savedInstanceState);
        NBSFragmentSession.fragmentOnCreateEnd(LoginPhoneFragment.class.getName());
    }

    @Override
    public void onStart() {
        // Session start and start-end marks enclose super.onStart.
        NBSFragmentSession.getInstance().fragmentSessionStarted(LoginPhoneFragment.class.getName(), "com.ralsavex.hunter.login.fragment.LoginPhoneFragment",this);
        super.onStart();
        NBSFragmentSession.fragmentStartEnd(LoginPhoneFragment.class.getName(), "com.ralsavex.hunter.login.fragment.LoginPhoneFragment");
    }

    @Override
    public void onPause() {
        // The session pause is reported before the superclass pauses.
        NBSFragmentSession.getInstance().fragmentSessionPause(LoginPhoneFragment.class.getName(),this);
        super.onPause();
    }

    @Override
    public void onResume() {
        // Resume begin and end marks enclose super.onResume.
        NBSFragmentSession.fragmentSessionResumeBegin(LoginPhoneFragment.class.getName(), "com.ralsavex.hunter.login.fragment.LoginPhoneFragment");
        super.onResume();
        NBSFragmentSession.fragmentSessionResumeEnd(LoginPhoneFragment.class.getName(), "com.ralsavex.hunter.login.fragment.LoginPhoneFragment");
    }

    @Override
    public void onCountdownFinished() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1878, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Clears the sending flag and re-enables the send control so another captcha can be
        // requested.
        captchaSending = false;
        sendCaptchaText.setEnabled(true);


    }


}
