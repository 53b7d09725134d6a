/*
 * Lets a signed-in user bind a mobile number in a two-step flow. Tapping send checks whether the
 * number is already bound and asks for confirmation if it is. It then starts a countdown on the
 * send view and requests a captcha, keeping the returned id and type in loginViewData. Tapping
 * bind verifies the typed captcha against that id, then submits the number. On success it copies
 * loginViewData's account fields into UserLoginInfo and the WxInfo table, sets LoginTypeState,
 * fires an IM login request, and either relaunches the main page or finishes the activity. Each
 * request marks the host BaseActivity busy, and its callbacks clear that flag unless the fragment
 * is already detached.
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

import androidx.annotation.Nullable;

import app.util.LogUtil;
import lego.client.ActionLogWriter;
import com.ralsavex.base.page.BaseActivity;
import com.ralsavex.base.page.BaseFragment;
import com.ralsavex.im.sdk.utils.StringUtil;
import com.ralsavex.login.vo.CaptchaVo;
import com.ralsavex.login.vo.CheckMobileVo;
import com.ralsavex.login.vo.LoginViewData;
import com.ralsavex.login.vo.UserLoginInfo;
import com.ralsavex.login.vo.UserModifyVo;
import app.login.request.CaptchaRequest;
import app.login.request.CheckMobileRequest;
import app.login.request.ModifyUserRequest;
import app.login.request.VerifyCaptchaRequest;
import request.impl.RegistryMarker;
import request.impl.RequestHub;
import com.ralsavex.netcontroller.error.ReqError;
import com.ralsavex.netcontroller.interfaces.IReqWithEntityCaller;
import request.core.ChildTask;
import com.ralsavex.uilib.common.ZZEditText;
import com.ralsavex.uilib.common.ZZTextView;
import com.ralsavex.uilib.dialog.manager.DialogCallback;
import com.ralsavex.uilib.dialog.manager.DialogManager;
import com.ralsavex.uilib.dialog.config.DialogBuilder;
import com.ralsavex.uilib.dialog.config.DialogWindowStyle;
import com.ralsavex.uilib.dialog.entity.DialogResult;

import de.greenrobot.dao.AbstractDao;

import lib.common.util.helper.AppHelper;
import app.module.login.R;
import app.login.data.WxInfoDaoProvider;
import app.shared.login.core.state.LoginTypeState;
import lib.kit.login.core.util.CountDownHelper;
import lib.kit.login.core.util.PhoneValidator;
import login.config.AppUrlConfig;
import app.router.RouteBusProvider;
import api.router.ApiDispatcher;
import api.router.invoke.ApiRequest;
import app.toast.ToastType;
import app.toast.ToastUtil;

/**
 * Description :只绑定手机号码
 */
public class LoginOnlyBindPhoneFragment extends BaseFragment implements View.OnClickListener, CountDownHelper.CountDownListener {

    /**
     * Assigned through setFromSettings and read only in onRebindResult, where it picks
     * LoginTypeState.loginType 2 (true) or 7 (false).
     */
    private boolean fromSettings;
    private ZZEditText mobileEditText;
    private ZZEditText captchaEditText;
    private ZZTextView sendCaptchaView;
    private Button bindButton;
    private CountDownHelper countDownHelper;
    /**
     * Loaded from a resource in onCreateView; the captcha watcher treats input of at least this
     * many characters as complete.
     */
    private int captchaLength;
    /**
     * Comes from the "data" argument and is shared across steps: requestCaptcha writes the captcha
     * id and type, onClick and verifyCaptcha read them, and onRebindResult copies its account
     * fields.
     */
    private LoginViewData loginViewData;
    private TextWatcher mobileWatcher;
    private TextWatcher captchaWatcher;
    /**
     * Each watcher enables the bind button only when its own field becomes valid and this other
     * flag is already true, so both fields must be valid before bind turns on.
     */
    private boolean mobileValid = false;
    private boolean captchaValid = false;
    private View rootView;
    /**
     * True from the moment a countdown starts until onCountdownFinished. While it is set, the
     * mobile watcher does nothing, so editing the number cannot re-enable the send view during the
     * countdown.
     */
    private boolean ignoreTextChange = false;

    /**
     * A null response stops the flow with an error toast and no captcha request. Otherwise the old
     * captcha id is cleared first, so a bind tap fails with the "get captcha" toast until a new id
     * arrives for this number.
     */
    private void onMobileChecked(CheckMobileVo checkMobileVo, final String mobile) {
        if (null == checkMobileVo) {
            ToastUtil.make("服务器错误", ToastType.ERROR).show();
            ActionLogWriter.logAction(AppHelper.app().getContext(), "PAGELOGIN", "rebindPhoneCheckFail");
            return;
        }
        ActionLogWriter.logAction(AppHelper.app().getContext(), "PAGELOGIN", "rebindPhoneCheckSuccess", "isBind", String.valueOf(checkMobileVo.isBind()));
        loginViewData.setCaptchaID(null);
        if (checkMobileVo.isBind()) {
            DialogManager dialogManager = DialogManager.create();
            dialogManager.setType("titleContentTopAndBottomTwoBtnType");
            DialogBuilder dialogBuilder = new DialogBuilder();
            dialogBuilder.setTitle("此手机号已经绑定是否重新绑定？");
            dialogBuilder.setButtons(new String[]{"绑定", "取消"});
            dialogManager.setParams(dialogBuilder);
            DialogWindowStyle dialogWindowStyle = new DialogWindowStyle();
            dialogWindowStyle.setPosition(0);
            dialogManager.setWindowStyle(dialogWindowStyle);
            dialogManager.setCallback(new DialogCallback() {
                @Override
                public void callback(DialogResult result) {
                    // Only dialog result code 1003 continues to the countdown and captcha request;
                    // any other result leaves the page unchanged.
                    if (result.getCode() == 1003) {
                        // The flag is set before the countdown starts so the mobile watcher stops
                        // toggling the send view while the countdown owns it.
                        ignoreTextChange = true;
                        countDownHelper.start();
                        requestCaptcha(mobile);
                    }
                }
            });
            dialogManager.show(getFragmentManager());
        } else {
            // An unbound number skips the dialog and goes through the same countdown and captcha
            // steps.
            ignoreTextChange = true;
            countDownHelper.start();
            requestCaptcha(mobile);
        }
    }

    /**
     * Code 0 means success; any other code shows msg and logs code, msg, type and httpCode. The
     * submitRebind callbacks are the only callers.
     */
    private void onRebindResult(int code, String msg, String type, int httpCode) {
        if (0 == code) {
            ActionLogWriter.logAction(AppHelper.app().getContext(), "PAGELOGIN", "rebindPhoneSuccess");
            LogUtil.log("重新绑定手机号成功");
            ToastUtil.make(AppHelper.app().getContext().getString(R.string.bind_success), ToastType.SUCCESS).showNow();
            // The provider or its DAO may be null, in which case nothing is stored. Otherwise
            // every row is deleted, leaving just the WxInfo record from loginViewData.
            WxInfoDaoProvider daoSession = AppUrlConfig.wxInfoProvider;
            AbstractDao dao = daoSession == null ? null : daoSession.getWxInfoDao();
            if (dao != null) {
                dao.deleteAll();
                dao.insertOrReplace(loginViewData.getWxInfo());
            }

            // Copies the new account's PPU, UID, portrait, nickname and payment fields into the
            // UserLoginInfo singleton.
            UserLoginInfo.getInstance().setPPU(loginViewData.getPPU());
            UserLoginInfo.getInstance().setUID(loginViewData.getUID());
            UserLoginInfo.getInstance().setPortrait(loginViewData.getHeaderImage());
            UserLoginInfo.getInstance().setNickName(loginViewData.getNickName());
            UserLoginInfo.getInstance().setIsPay(loginViewData.isPay(), loginViewData.getNeedPayMoney(), loginViewData.getResultPayMoney());

            if (fromSettings) {
                LoginTypeState.loginType = 2;
            } else {
                LoginTypeState.loginType = 7;
            }

            // Dispatches "loginImRemote" to the "mainApp" loginInfo controller with type
            // "login_rebind_phone"; send(null) passes no callback, so the result is not observed
            // here.
            ApiRequest event = ApiDispatcher.getInstance().newRequest();
            event.module = "mainApp";
            event.controller = "loginInfo";
            event.action = "loginImRemote";
            event.params = new Bundle();
            event.params.putString("type", "login_rebind_phone");
            event.send(null);

            // The main page is relaunched only when a previous UID exists and differs from the new
            // UID. For example, PRE_UID "a" and UID "b" relaunch it; an empty PRE_UID, or "b" and
            // "b", just finish the activity. NEW_TASK with CLEAR_TASK starts the main page on a
            // fresh task.
            if (!StringUtil.isEmpty(UserLoginInfo.getInstance().getPRE_UID()) && !UserLoginInfo.getInstance().getPRE_UID().equals(loginViewData.getUID())) {
                //重新打开主页面
                if (isAdded()) {
                    RouteBusProvider.create().setModule("core").setPageType("mainPage").setAction("jump").addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK).navigate(getActivity());

                    if (getActivity() != null) {
                        getActivity().finish();
                    }
                }
            } else {
                getActivity().finish();
            }
        } else {
            ToastUtil.make(msg, ToastType.ERROR).show();
            ActionLogWriter.logAction(AppHelper.app().getContext(), "PAGELOGIN", "rebindPhoneFail", "errCode", String.valueOf(code), "errMsg", msg, "errExp", type, "responseCode", String.valueOf(httpCode));
        }
    }

    /**
     * Must run before onCreateView attaches the watchers, or null listeners would be registered.
     */
    private void initTextWatchers() {
        mobileWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Only the length is checked here; the number's format is checked by
                // PhoneValidator on send click. For example, 10 characters disable both send and
                // bind, while 11 enable send and enable bind only if captchaValid is already true.
                if (!ignoreTextChange) {
                    int len = s.length();
                    if (len < 11) {
                        sendCaptchaView.setEnabled(false);
                        bindButton.setEnabled(false);
                        mobileValid = false;
                    } else {
                        sendCaptchaView.setEnabled(true);
                        mobileValid = true;
                        if (captchaValid) {
                            bindButton.setEnabled(true);
                        }
                    }
                }
            }
        };
        captchaWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // This watcher is not gated by ignoreTextChange, so captcha input updates the bind
                // button even during a countdown. With a captchaLength of 6, five characters
                // disable bind and six make the captcha valid.
                int len = s.length();
                if (len < captchaLength) {
                    bindButton.setEnabled(false);
                    captchaValid = false;
                } else {
                    if (mobileValid) {
                        bindButton.setEnabled(true);
                    }
                    captchaValid = true;
                }
            }
        };
    }

    /**
     * 检查手机号绑定状态
     */
    private void checkMobile(final String mobile) {
        // The caller has already set the activity busy. Each callback returns early if the
        // fragment is detached, otherwise clears busy. Only onSuccess moves on, to
        // onMobileChecked.
        CheckMobileRequest checkMobileRequest = RequestHub.create().resolve(CheckMobileRequest.class);
        checkMobileRequest.setMobile(mobile);
        checkMobileRequest.execute(tracker, new IReqWithEntityCaller<CheckMobileVo>() {
            @Override
            public void onSuccess(CheckMobileVo checkMobileVo, ChildTask reqHandle) {
                if (getActivity() == null) {
                    return;
                }
                ((BaseActivity) getActivity()).setOnBusy(false);
                onMobileChecked(checkMobileVo, mobile);
            }

            @Override
            public void onError(ReqError reqError, ChildTask reqHandle) {
                if (getActivity() == null) {
                    return;
                }
                ((BaseActivity) getActivity()).setOnBusy(false);
                ToastUtil.make("验证手机失败", ToastType.ERROR).show();
                ActionLogWriter.logAction(AppHelper.app().getContext(), "PAGELOGIN", "rebindPhoneCheckFail");
            }

            @Override
            public void onFail(RegistryMarker reqFailure, ChildTask reqHandle) {
                if (getActivity() == null) {
                    return;
                }
                ((BaseActivity) getActivity()).setOnBusy(false);
                String msg = "验证手机失败";
                if (null != reqFailure) {
                    // Prefers the failure's own message over the default text whenever a failure
                    // object is present.
                    msg = reqFailure.getErrMsg();
                }
                ToastUtil.make(msg, ToastType.ERROR).show();
                ActionLogWriter.logAction(AppHelper.app().getContext(), "PAGELOGIN", "rebindPhoneCheckFail");
            }
        });
    }

    /**
     * Called right after the countdown starts. It stores the captcha id and type only on a
     * non-null success; after any failure the id stays null, so bind keeps showing "get captcha".
     */
    private void requestCaptcha(String mobile) {
        CaptchaRequest captchaRequest = RequestHub.create().resolve(CaptchaRequest.class);
        captchaRequest.setType("1");
        captchaRequest.setLevel("4");
        captchaRequest.setMobile(mobile);
        captchaRequest.execute(tracker, new IReqWithEntityCaller<CaptchaVo>() {
            @Override
            public void onSuccess(CaptchaVo captchaVo, ChildTask reqHandle) {
                if (getActivity() == null) {
                    return;
                }
                ((BaseActivity) getActivity()).setOnBusy(false);
                if (null == captchaVo) {
                    ToastUtil.make("服务器数据错误，请重试", ToastType.ERROR).show();
                    ActionLogWriter.logAction(AppHelper.app().getContext(), "PAGELOGIN", "rebindGetCaptchaFail");
                } else {
                    loginViewData.setCaptchaID(captchaVo.getId());
                    loginViewData.setCaptchaType(captchaVo.getType());
                    ActionLogWriter.logAction(AppHelper.app().getContext(), "PAGELOGIN", "rebindGetCaptchaSuccess");
                }
            }

            @Override
            public void onError(ReqError reqError, ChildTask reqHandle) {
                if (getActivity() == null) {
                    return;
                }
                ((BaseActivity) getActivity()).setOnBusy(false);
                ToastUtil.make("获取验证码失败", ToastType.ERROR).show();
                ActionLogWriter.logAction(AppHelper.app().getContext(), "PAGELOGIN", "rebindGetCaptchaFail");
            }

            @Override
            public void onFail(RegistryMarker reqFailure, ChildTask reqHandle) {
                if (getActivity() == null) {
                    return;
                }
                ((BaseActivity) getActivity()).setOnBusy(false);
                String msg = "获取验证码失败";
                if (null != reqFailure) {
                    msg = reqFailure.getErrMsg();
                }
                ToastUtil.make(msg, ToastType.ERROR).show();
                ActionLogWriter.logAction(AppHelper.app().getContext(), "PAGELOGIN", "rebindGetCaptchaFail");
            }
        });
    }

    /**
     * Maps each outcome onto onRebindResult: success with a non-null updateState gives code 0,
     * other successes and network errors give -1, and onFail passes the server's response code.
     */
    private void submitRebind(String mobile) {
        ModifyUserRequest resetRequest = RequestHub.create().resolve(ModifyUserRequest.class);
        resetRequest.setMobile(mobile);
        resetRequest.execute(tracker, new IReqWithEntityCaller<UserModifyVo>() {
            @Override
            public void onSuccess(UserModifyVo userModifyVo, ChildTask reqHandle) {
                if (getActivity() == null) {
                    return;
                }
                ((BaseActivity) getActivity()).setOnBusy(false);
                int code = -1;
                // For example, a response whose updateState is null gives code -1, so the toast
                // reads the "code incorrect" message ending in -1.
                if (null != userModifyVo && null != userModifyVo.updateState) {
                    code = 0;
                }
                onRebindResult(code, "服务器返回的code不正确：" + code, "onSuccess", code);
            }

            @Override
            public void onError(ReqError reqError, ChildTask reqHandle) {
                if (getActivity() == null) {
                    return;
                }
                ((BaseActivity) getActivity()).setOnBusy(false);
                // The exception message, or "onError" if none, goes into the log's errExp field
                // rather than the toast.
                onRebindResult(-1, "客户端网络请求失败", reqError == null ? "onError" : reqError.getMessage(), -1);
            }

            @Override
            public void onFail(RegistryMarker reqFailure, ChildTask reqHandle) {
                if (getActivity() == null) {
                    return;
                }
                ((BaseActivity) getActivity()).setOnBusy(false);
                // Defaults to -1 with a generic message. The server's message replaces it only
                // when non-empty, and its response code replaces -1 whenever a failure object
                // exists.
                int errCode = -1;
                String msg = "修改请求失败";
                if (null != reqFailure) {
                    errCode = reqFailure.getRespCode();
                    if (!AppHelper.string().isEmpty(reqFailure.getErrMsg(), false)) {
                        msg = reqFailure.getErrMsg();
                    }
                }
                onRebindResult(errCode, msg, "onFail", -1);
            }
        });
    }

    /**
     * 验证码认证
     */
    private void verifyCaptcha(final String captcha) {
        // Reads the number from the field at verify time, falling back to an empty string when the
        // field or its text is null.
        String mobile = "";
        if (null != mobileEditText && null != mobileEditText.getText()) {
            mobile = mobileEditText.getText().toString();
        }
        VerifyCaptchaRequest verifyCaptchaRequest = RequestHub.create().resolve(VerifyCaptchaRequest.class);
        verifyCaptchaRequest.setType("1");
        verifyCaptchaRequest.setCaptchaId(loginViewData.getCaptchaID());
        // The captcha type is turned into a string by concatenation, whatever value loginViewData
        // holds.
        verifyCaptchaRequest.setCaptchaType(loginViewData.getCaptchaType() + "");
        verifyCaptchaRequest.setCaptcha(captcha);
        verifyCaptchaRequest.setMobile(mobile);
        final String finalMobile = mobile;
        verifyCaptchaRequest.execute(tracker, new IReqWithEntityCaller<Boolean>() {
            @Override
            public void onSuccess(Boolean aBoolean, ChildTask reqHandle) {
                if (getActivity() == null) {
                    return;
                }
                ((BaseActivity) getActivity()).setOnBusy(false);
                // Only an explicit TRUE continues; null or false shows the data error toast. Busy
                // is set again because it was just cleared, and stays on through submitRebind.
                if (Boolean.TRUE.equals(aBoolean)) {
                    ActionLogWriter.logAction(AppHelper.app().getContext(), "PAGELOGIN", "rebindVerifyCaptchaSuccess", "isReg", String.valueOf(loginViewData.isRegister()), "isBind", String.valueOf(loginViewData.getIsBind()));
                    ((BaseActivity) getActivity()).setOnBusy(true);
                    submitRebind(finalMobile);
                } else {
                    ToastUtil.make("服务端数据异常", ToastType.ERROR).show();
                    ActionLogWriter.logAction(AppHelper.app().getContext(), "PAGELOGIN", "rebindVerifyCaptchaFail", "errMsg", "服务端数据异常");
                }
            }

            @Override
            public void onError(ReqError reqError, ChildTask reqHandle) {
                if (getActivity() == null) {
                    return;
                }
                ((BaseActivity) getActivity()).setOnBusy(false);
                ToastUtil.make("验证码验证失败", ToastType.ERROR).show();
                ActionLogWriter.logAction(AppHelper.app().getContext(), "PAGELOGIN", "rebindVerifyCaptchaFail", "errMsg", "验证码验证失败");
            }

            @Override
            public void onFail(RegistryMarker reqFailure, ChildTask reqHandle) {
                if (getActivity() == null) {
                    return;
                }
                ((BaseActivity) getActivity()).setOnBusy(false);
                // As in the other onFail handlers, a present failure object supplies the shown and
                // logged message.
                String msg = "验证码验证失败";
                if (null != reqFailure) {
                    msg = reqFailure.getErrMsg();
                }
                ToastUtil.make(msg, ToastType.ERROR).show();
                ActionLogWriter.logAction(AppHelper.app().getContext(), "PAGELOGIN", "rebindVerifyCaptchaFail", "errMsg", msg);
            }
        });
    }

    /**
     * Clears the freeze on the mobile watcher and re-enables send if the number field holds any
     * text.
     */
    @Override
    public void onCountdownFinished() {
        ignoreTextChange = false;
        if (!TextUtils.isEmpty(mobileEditText.getText())) {
            sendCaptchaView.setEnabled(true);
        }
    }

    @Override
    public void onClick(View v) {
        // Bind requires a captcha id from a successful requestCaptcha and a non-empty captcha
        // before busy is set and verification starts; either missing gives an error toast with no
        // request.
        if (v.getId() == R.id.bt_bind) {
            ActionLogWriter.logAction(AppHelper.app().getContext(), "PAGELOGIN", "rebindVerifyCaptchaBtnClick");
            if (!TextUtils.isEmpty(loginViewData.getCaptchaID())) {
                String captcha = captchaEditText.getText().toString();
                if (StringUtil.isEmpty(captcha)) {
                    ToastUtil.make(AppHelper.app().getContext().getString(R.string.please_input_verification_code), ToastType.ERROR).show();
                    return;
                }
                ((BaseActivity) getActivity()).setOnBusy(true);
                verifyCaptcha(captcha);
            } else {
                ToastUtil.make("请获取验证码", ToastType.ERROR).show();
            }
        } else if (v.getId() == R.id.tv_send_captcha) {
            ActionLogWriter.logAction(AppHelper.app().getContext(), "PAGELOGIN", "rebindGetCaptchaBtnClick");
            // Focus moves from the number field to the send view before the number is validated.
            String mobile = mobileEditText.getText().toString();
            sendCaptchaView.requestFocus();
            mobileEditText.clearFocus();
            // An empty or invalid number shows a toast only. A valid one sets busy, clears the
            // captcha field (its watcher then disables bind and resets captchaValid), and starts
            // checkMobile.
            if (StringUtil.isEmpty(mobile) || !PhoneValidator.isValidPhone(mobile)) {
                ToastUtil.make("请输入正确的手机号", ToastType.ERROR).show();
            } else {
                ((BaseActivity) getActivity()).setOnBusy(true);
                captchaEditText.setText("");
                checkMobile(mobile);
            }
        } else if (v.getId() == R.id.tv_get_capture_fail) {
            // Opens the captcha-failure help over this fragment's FragmentManager.
            PhoneValidator.showCaptchaFailHelp(getFragmentManager());
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Expects arguments holding a parcelable under "data". The watchers are built before
        // inflation so they can be attached as the fields are found.
        captchaLength = AppHelper.app().getContext().getResources().getInteger(R.integer.validate_code_length);
        ActionLogWriter.logAction(AppHelper.app().getContext(), "PAGELOGIN", "rebindPhonePv");
        loginViewData = getArguments().getParcelable("data");
        initTextWatchers();
        rootView = inflater.inflate(R.layout.loginlib_fragment_login_bind, container, false);
        bindButton = rootView.findViewById(R.id.bt_bind);
        bindButton.setOnClickListener(this);

        sendCaptchaView = rootView.findViewById(R.id.tv_send_captcha);
        sendCaptchaView.setOnClickListener(this);

        rootView.findViewById(R.id.tv_get_capture_fail).setOnClickListener(this);
        mobileEditText = rootView.findViewById(R.id.et_mobile);
        mobileEditText.addTextChangedListener(mobileWatcher);
        captchaEditText = rootView.findViewById(R.id.et_captcha);
        captchaEditText.addTextChangedListener(captchaWatcher);
        // The countdown drives sendCaptchaView's text. Registering this fragment as listener makes
        // onCountdownFinished clear ignoreTextChange when it ends.
        countDownHelper = new CountDownHelper(sendCaptchaView, "", "重新发送", "(S)", 60, 1);
        countDownHelper.listener = this;
        return rootView;
    }

    /**
     * Cancels a running countdown so it stops updating the send view and calling back after
     * destruction.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (countDownHelper != null) {
            countDownHelper.cancel();
        }
    }

    /**
     * Read when a rebind succeeds, so it has to be called before then to affect LoginTypeState.
     */
    public void setFromSettings(boolean fromSettings) {
        this.fromSettings = fromSettings;
    }
}
