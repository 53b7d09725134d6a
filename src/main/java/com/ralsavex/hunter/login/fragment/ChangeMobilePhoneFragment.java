/*
 * Drives a screen where the user types a new mobile number, requests an SMS code and submits that
 * code to bind the number. A send-code tap checks the number locally, then checkMobile sends it to
 * the server with CheckMobileCallback as the handler. requestCaptcha asks for the SMS, and
 * handleCaptchaResponse either stores the returned captcha id and starts the resend countdown, or
 * opens a slider check whose success returns through onSlideCaptchaSuccess. A bind tap calls
 * verifyCaptcha, which sends captchaId with the typed code and number. Most methods first offer
 * the call to PatchProxy and return early when it reports the call handled, and the fragment is on
 * the event bus only between onCreateView and onDestroyView.
 */
package com.ralsavex.hunter.login.fragment;

import android.os.Bundle;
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
import com.ralsavex.login.vo.CheckUserPunishVo;
import com.ralsavex.login.vo.GetvalidationCodeVo;
import com.ralsavex.netcontroller.error.ReqError;
import com.ralsavex.netcontroller.interfaces.IReqWithEntityCaller;
import com.ralsavex.zzrouter.vo.RouteBus;

import lib.kit.login.core.LoginIdRes;
import lib.kit.login.core.LoginIntegerRes;
import lib.kit.login.core.LoginLayoutRes;
import lib.kit.login.core.LoginStringRes;
import login.base.BusUtils;
import app.login.ui.CaptchaCallback;
import app.login.ui.ChangePhoneCaptchaCaller;
import app.login.ui.ChangePhoneEventHandler;
import app.login.ui.CheckMobileCallback;
import app.login.ui.PhoneInputWatcher;
import app.login.ui.PhoneLengthWatcher;
import login.model.LoginConfigInfo;
import login.model.LoginUserInfo;
import app.login.request.CheckMobileRequest;
import app.login.request.SendCaptchaRequest;
import app.login.request.VerifyCaptchaRequest;
import lib.kit.login.core.util.CountDownHelper;
import com.ralsavex.login.vo.UserLoginInfo;
import lib.kit.login.core.util.PhoneValidator;
import lib.kit.login.core.util.StringChecks;
import shared.base.infra.channel.record.ChannelRecorder;
import lib.common.util.helper.DisplayUtil;
import request.impl.RegistryMarker;
import request.impl.RequestHub;
import request.core.ApiService;
import request.core.ChildTask;
import app.router.UrlRouter;
import app.base.prefs.ServiceRegistry;
import app.dialog.builder.DialogBuilder;
import app.dialog.model.AlertContentParams;
import app.dialog.model.AlertLayoutParams;
import app.toast.ToastBuilder;
import app.toast.ToastStyle;
import app.text.StringUtils;
import lego.client.ActionLogWriter;

import java.util.Objects;

import org.greenrobot.eventbus.Subscribe;

import org.greenrobot.eventbus.ThreadMode;

@NBSInstrumented
public final class ChangeMobilePhoneFragment extends BaseFragment implements View.OnClickListener, CountDownHelper.CountDownListener {
    /**
     * Static field read by the PatchProxy check in each patchable method, including the static
     * handleCaptchaResponse.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public View rootView;
    public EditText mobileEdit;
    public EditText captchaEdit;
    public TextView sendCaptchaView;

    /**
     * Number read inside verifyCaptcha and sent as its mobile parameter; it is an empty string
     * when the edit or its text is null.
     */
    public String mobile;
    /**
     * Number captured on the send-code tap. requestSmsCode reuses it after the slider check, so
     * the retried SMS goes to the number that was validated, even if the field changed since.
     */
    public String sendMobile;
    /**
     * Snapshot of the number field taken on bind taps and on back presses; the back-press check
     * reads it to decide whether to ask before leaving.
     */
    public String typedMobile;
    public Button bindButton;
    public TextView tipView;

    /**
     * Built in onCreateView with this fragment as its listener; it stays null if that setup is
     * skipped, which is why resetInputs and onDestroy check it first.
     */
    public CountDownHelper countDownTimer;
    /**
     * Loaded from an integer resource at the start of onCreateView, before the watchers and views
     * are set up.
     */
    public int validateCodeLength;
    public boolean verifying = false;
    public boolean submitting = false;
    /**
     * Set when a send succeeds or the slider check passes, and cleared again in
     * onCountdownFinished.
     */
    public boolean captchaPassed = false;
    /**
     * Taken from the send response's extends map and sent with the typed code in verifyCaptcha;
     * null until a send succeeds.
     */
    public String captchaId;

    /**
     * Set by the LoginConfigInfo bus event and consumed once by the next onResume, which clears it
     * before acting.
     */
    public boolean wechatBindPending = false;
    public String wechatId;
    /**
     * Both watchers are created by initWatcher, which runs before the edits are looked up, so the
     * listeners added in onCreateView are never null.
     */
    public TextWatcher mobileWatcher;
    public TextWatcher captchaWatcher;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // NBS begin and end calls bracket the method; the patched early return repeats the end
        // call so each begin is closed.
        NBSFragmentSession.fragmentOnCreateViewBegin(ChangeMobilePhoneFragment.class.getName(),
                "com.ralsavex.hunter.login.fragment.ChangeMobilePhoneFragment", container);
        // When a patch handles the call, its View is returned and none of the setup below runs,
        // leaving the view fields null.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, false, 1766, new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class);
        if (result.isSupported) {
            View view = (View) result.result;
            NBSFragmentSession.fragmentOnCreateViewEnd(ChangeMobilePhoneFragment.class.getName(),
                    "com.ralsavex.hunter.login.fragment.ChangeMobilePhoneFragment");
            return view;
        }
        validateCodeLength = ServiceRegistry.getActivityResources().getContext().getResources().getInteger(LoginIntegerRes.validate_code_length);
        initWatcher();
        // attachToRoot is false because the fragment framework attaches the returned view itself.
        rootView = inflater.inflate(LoginLayoutRes.fragment_change_mobile_phone, container, false);
        tipView = rootView.findViewById(LoginIdRes.tip_tv);
        UserLoginInfo sessionHolder = UserLoginInfo.getInstance();
        // The stored number replaces the tip text only when present; otherwise the layout's own
        // text stays.
        if (sessionHolder.getMobile() != null) {
            tipView.setText(sessionHolder.getMobile());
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
        // Drives the send-code view with the resend label, a count of 60 and a step of 1; it
        // starts only after a send succeeds or the slider passes.
        countDownTimer = new CountDownHelper(sendCaptchaView, "重新发送", 60, 1);
        // Without this listener, onCountdownFinished would not run and the send view would not be
        // re-enabled by this fragment.
        countDownTimer.listener = this;
        // Moves the title bar below the status bar. The cast needs FrameLayout parameters; any
        // exception is only printed, so the view is still returned.
        try {
            View rlTopBar = rootView.findViewById(LoginIdRes.rl_title_bar);
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) rlTopBar.getLayoutParams();
            layoutParams.topMargin = DisplayUtil.get().getStatusBarHeight();
            rlTopBar.setLayoutParams(layoutParams);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Enables the @Subscribe handlers below; the matching unregister is in onDestroyView, so
        // events arrive only while the view exists.
        BusUtils.registerBus(this);
        NBSFragmentSession.fragmentOnCreateViewEnd(ChangeMobilePhoneFragment.class.getName(),
                "com.ralsavex.hunter.login.fragment.ChangeMobilePhoneFragment");
        return rootView;
    }

    private void initWatcher() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1767, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Both watchers receive this fragment instance.
        mobileWatcher = new PhoneInputWatcher(this);
        captchaWatcher = new PhoneLengthWatcher(this);
    }

    @Override
    public void onClick(View v) {
        // NBS enter and exit bracket the handler; the patched early return calls exit itself so
        // the pair stays balanced.
        NBSActionInstrumentation.onClickEventEnter(v);
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 1768, new Class[]{View.class}, Void.TYPE).isSupported) {
            NBSActionInstrumentation.onClickEventExit();
            return;
        }
        AutoTrackClick.INSTANCE.autoTrackOnClick(v);
        // Bind, send-code and help are one if-else chain; back is tested separately after it,
        // which still works because a view has a single id.
        if (v.getId() == LoginIdRes.bt_bind) {
            String captcha = captchaEdit.getText().toString();
            // An empty code shows a prompt and sends no request, so the activity is never marked
            // busy on this path.
            if (ServiceRegistry.getJsonHelper().isEmpty(captcha, false)) {
                StringUtils.trackClickString(ServiceRegistry.getActivityResources().getContext().getString(LoginStringRes.please_input_verification_code), ToastStyle.DEFAULT);
                return;
            }

            ((BaseActivity) getActivity()).setOnBusy(true);
            typedMobile = mobileEdit.getText().toString();
            verifyCaptcha(captcha);
        } else if (v.getId() == LoginIdRes.tv_send_captcha) {
            // Captured now so a later slider retry in requestSmsCode uses this exact value.
            sendMobile = mobileEdit.getText().toString();
            sendCaptchaView.requestFocus();
            mobileEdit.clearFocus();
            // Requires both a non-empty value and PhoneValidator's approval; otherwise only a
            // toast is shown and nothing is marked busy.
            if (!ServiceRegistry.getJsonHelper().isEmpty(sendMobile, false) && PhoneValidator.isValidPhone(sendMobile)) {
                ((BaseActivity) getActivity()).setOnBusy(true);
                // Clears any earlier code so it is not submitted with the new SMS.
                captchaEdit.setText("");

                checkMobile(sendMobile);
            } else {
                ToastBuilder.make("请输入正确的手机号", ToastStyle.DEFAULT).show();
            }
        } else if (v.getId() == LoginIdRes.tv_get_capture_fail) {
            PhoneValidator.showCaptchaFailHelp(getFragmentManager());
        }
        // getActivity() returns null once the fragment is detached, so finish is guarded.
        if (v.getId() == LoginIdRes.back_img && getActivity() != null) {
            getActivity().finish();
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    /**
     * 校验输入的手机号
     *
     * @param mobile
     */
    private void checkMobile(String mobile) {
        if (PatchProxy.proxy(new Object[]{mobile}, this, changeQuickRedirect, false, 1769, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Parameters go through the request's hub; when the hub is null the request still runs,
        // without a mobile parameter.
        ApiService request = RequestHub.create().resolve(CheckMobileRequest.class);
        RequestHub params = request.hub;
        if (params != null) {
            params.addParam("mobile", mobile);
        }
        // The callback is given both the fragment and the checked number.
        request.execute(tracker, new CheckMobileCallback(this, mobile));
    }

    public final void requestCaptcha(String mobile) {
        if (PatchProxy.proxy(new Object[]{mobile}, this, changeQuickRedirect, false, 1771, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Fixed channel sms, action and type. requestSmsCode sends the same action and type but
        // uses channel smsslg and adds the slider code id and token.
        RequestHub.create().resolve(SendCaptchaRequest.class)
                .setTel(mobile)
                .setChannel("sms")
                .setAction("2501")
                .setType("4")
                .execute(tracker, new IReqWithEntityCaller<GetvalidationCodeVo>() {
                    @Override
                    public void onSuccess(@Nullable GetvalidationCodeVo entity, ChildTask task) {
                        if (PatchProxy.proxy(new Object[]{entity, task}, this, changeQuickRedirect, false, 1797, new Class[]{GetvalidationCodeVo.class, ChildTask.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        // Passes the number on as the uuid argument, which becomes the slider
                        // page's uuid parameter if alert code 111 comes back.
                        handleCaptchaResponse(ChangeMobilePhoneFragment.this, entity, mobile);
                    }

                    @Override
                    public void onError(ReqError reqError, ChildTask task) {
                        if (PatchProxy.proxy(new Object[]{reqError, task}, this, changeQuickRedirect, false, 1799, new Class[]{ReqError.class, ChildTask.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        // With no top activity there is nothing to clear or show, so the error is
                        // dropped without logging.
                        if (ServiceRegistry.getActivityResources().getTopActivity() == null)
                            return;
                        // Clears the busy state that onClick set before checking the number.
                        if (ServiceRegistry.getActivityResources().getTopActivity() instanceof BaseActivity) {
                            ((BaseActivity) ServiceRegistry.getActivityResources().getTopActivity()).setOnBusy(false);
                        }

                        // The first argument is the value returned by trackAndGetContext for the
                        // failure text; errExp records reqError's text, or onError when it is
                        // null.
                        ActionLogWriter.logAction(
                                StringUtils.trackAndGetContext("获取验证码失败", ToastStyle.DEFAULT),
                                "loginByMobilePage",
                                "LOGINPHONEGETCAPTCHAFAIL",
                                "errCode", "NO_CODE",
                                "errMsg", "获取验证码失败",
                                "errExp", reqError == null ? "onError" : reqError.toString()
                        );
                    }

                    @Override
                    public void onFail(RegistryMarker error, ChildTask task) {
                        if (PatchProxy.proxy(new Object[]{error, task}, this, changeQuickRedirect, false, 1798, new Class[]{RegistryMarker.class, ChildTask.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        // Same early exit and busy reset as onError.
                        if (ServiceRegistry.getActivityResources().getTopActivity() == null)
                            return;
                        if (ServiceRegistry.getActivityResources().getTopActivity() instanceof BaseActivity) {
                            ((BaseActivity) ServiceRegistry.getActivityResources().getTopActivity()).setOnBusy(false);
                        }
                        // A null error gives the fixed failure text and errCode NO_CODE. A
                        // non-null error shows the server's message and logs a null errMsg with
                        // errCode "0".
                        ActionLogWriter.logAction(
                                StringUtils.trackAndGetContext(error == null ? "获取验证码失败" : error.getErrMsg(), ToastStyle.DEFAULT),
                                "loginByMobilePage",
                                "LOGINPHONEGETCAPTCHAFAIL",
                                "errCode", error == null ? "NO_CODE" : "0",
                                "errMsg", error == null ? "获取验证码失败" : null,
                                "errExp", "onFail"
                        );
                    }
                });
    }

    /**
     * Handles a send-code reply. A body with no alert code is success; a null body is logged as a
     * server data error; an alert code picks the slider or the punish branch. In each branch the
     * busy state is cleared first.
     */
    public static void handleCaptchaResponse(ChangeMobilePhoneFragment fragment, GetvalidationCodeVo vo, String uuid) {
        if (PatchProxy.proxy(new Object[]{fragment, vo, uuid}, null, changeQuickRedirect, true, 1787, new Class[]{ChangeMobilePhoneFragment.class, GetvalidationCodeVo.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // A null fragment throws here, before the second patch check uses it as the receiver.
        Objects.requireNonNull(fragment);
        // A second patch check on the instance, so a patch may intercept either the static or the
        // instance form.
        if (PatchProxy.proxy(new Object[]{vo, uuid}, fragment, ChangeMobilePhoneFragment.changeQuickRedirect, false, 1773, new Class[]{GetvalidationCodeVo.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (ServiceRegistry.getActivityResources().getTopActivity() instanceof BaseActivity) {
            ((BaseActivity) ServiceRegistry.getActivityResources().getTopActivity()).setOnBusy(false);
        }
        if (vo == null || StringChecks.isEmpty(vo.getAlertCode())) {
            if (vo != null) {
                // Success path: logs, shows a toast, keeps the id for verification and starts the
                // resend countdown.
                ActionLogWriter.logAction(ServiceRegistry.getActivityResources().getContext(), "loginByMobilePage", "LOGINPHONEGETCAPTCHASUCCESS");
                ToastBuilder.make("验证码发送成功", ToastStyle.SUCCESS).show();
                // The cast throws if the stored id value is not a String.
                fragment.captchaId = (String) vo.getExtendsMap().get("id");
                fragment.captchaPassed = true;
                fragment.countDownTimer.start();
                fragment.countDownTimer.start();
            } else {
                // A null body counts as a failure even though the request reached onSuccess, hence
                // errExp onSuccess.
                ActionLogWriter.logAction(
                        StringUtils.trackAndGetContext("服务器数据错误，请重试", ToastStyle.DEFAULT),
                        "loginByMobilePage",
                        "LOGINPHONEGETCAPTCHAFAIL",
                        "errCode", "0",
                        "errMsg", "服务器数据错误，请重试",
                        "errExp", "onSuccess"
                );
            }
        } else {
            // Per the existing note, alert 111 needs a slider check: a formatted url with type,
            // uuid and scene is opened under request code 1002, and onSlideCaptchaSuccess
            // re-requests the SMS.
            if ("111".equals(vo.getAlertCode())) {
                // 需要滑块验证
                String url = ServiceRegistry.getTextFormatter().format("https://captcha.example/spam?clientid=slidecaptcha", "type", "4", "uuid", uuid, "scene", "204");
                Bundle bundle = new Bundle();
                bundle.putString("url", url);
                RouteBus bus = UrlRouter.build("hunterapp://jump/core/slideCaptcha/jump").fillFromBundle(bundle);
                bus.requestCode = 1002;
                bus.jumpFromContext(fragment.getContext());
            } else if ("17".equals(vo.getAlertCode())) {
                // 已被封号
                CheckUserPunishVo checkUserPunishVo = vo.getAlertWinInfo();
                // The alert window info is read only when the fragment still has a context and the
                // info is present.
                if (fragment.getContext() != null && checkUserPunishVo != null) {
                    checkUserPunishVo.isInterdicted();
                }
            }
        }
    }

    private void verifyCaptcha(String captcha) {
        if (PatchProxy.proxy(new Object[]{captcha}, this, changeQuickRedirect, false, 1775, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // The number is read again from the field here rather than taken from typedMobile.
        this.mobile = mobileEdit == null || mobileEdit.getText() == null ? "" : mobileEdit.getText().toString(); // 这里有报空情况
        ChannelRecorder.INSTANCE.record("A02_14", mobile); //渠道来源记录：登录
        ApiService request = RequestHub.create().resolve(VerifyCaptchaRequest.class);
        RequestHub params = request.hub;
        if (params != null) {
            // captchaId is added as it stands, which is null if no send succeeded in this view.
            params.addParam("type", "1");
            params.addParam("xxzl_cp", captchaId);
            params.addParam("captcha_type", "400");
            params.addParam("captcha_input", captcha);
            params.addParam("mobile", mobile);
        }
        // ChangePhoneCaptchaCaller receives this fragment to handle the verification result.
        request.execute(tracker, new ChangePhoneCaptchaCaller(this));
    }

    /**
     * 清空验证码输入并停止倒计时
     */
    public final void resetInputs() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1776, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The null checks let this run before onCreateView finishes or after a patch skipped it.
        if (captchaEdit != null) {
            captchaEdit.setText(null);
        }
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    /**
     * 滑块验证通过后重新请求短信验证码
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    @Keep
    public void onSlideCaptchaSuccess(LoginUserInfo event) {
        if (PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 1772, new Class[]{LoginUserInfo.class}, Void.TYPE).isSupported) {
            return;
        }
        // A null event is ignored, so no countdown starts and no SMS is requested.
        if (event == null) {
            return;
        }
        // The countdown starts before the SMS request returns; CaptchaCallback handles the reply.
        captchaPassed = true;
        countDownTimer.start();
        requestSmsCode(event);
    }

    private void requestSmsCode(LoginUserInfo event) {
        if (PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 1774, new Class[]{LoginUserInfo.class}, Void.TYPE).isSupported) {
            return;
        }
        // Sends to sendMobile, the number captured at the send tap, not the current field text.
        SendCaptchaRequest request = RequestHub.create().resolve(SendCaptchaRequest.class)
                .setTel(sendMobile)
                .setChannel("smsslg")
                .setAction("2501");
        RequestHub params = request.hub;
        if (params != null) {
            // The event's title and content are sent as the slider's code id and token.
            params.addParam("codeid", event.title);
            params.addParam("codetoken", event.content);
        }
        // Type is set after the hub parameters, matching the type used by requestCaptcha.
        request.setType("4")
                .execute(tracker, new CaptchaCallback(this));
    }

    public final void exitPage() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1783, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // isBackEnabled reaches this only after checking that mActivity is set.
        getActivity().finish();
    }

    @Override
    public boolean isBackEnabled() {
        // On the patched path the patch's boolean is returned directly.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1781, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }

        // A second patch check guards the dialog logic on its own, and nothing happens while
        // mActivity is null.
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1782, new Class[0], Void.TYPE).isSupported && mActivity != null) {
            typedMobile = mobileEdit.getText().toString();
            // Text in either field asks for confirmation; both blank exits at once. Example: an
            // empty number with code 1234 still shows the dialog.
            if (!StringChecks.isBlank(typedMobile) || !StringChecks.isBlank(captchaEdit.getText().toString())) {
                DialogBuilder builder = DialogBuilder.create();
                builder.type = "HunterTitleContentLeftAndRightTwoBtnType";
                AlertContentParams params = new AlertContentParams();
                params.title = ServiceRegistry.getActivityResources().getString(LoginStringRes.sure_quit_bind_process);
                // Cancel is the left button and confirm the right; ChangePhoneEventHandler
                // receives this fragment to act on the choice.
                params.buttons = new String[]{ServiceRegistry.getActivityResources().getString(LoginStringRes.cancel), "确定"};
                builder.contentParams = params;
                AlertLayoutParams layoutParams = new AlertLayoutParams();
                layoutParams.messageGravity = 0x00;
                builder.layoutParams = layoutParams;
                builder.subscriber = new ChangePhoneEventHandler(this);
                builder.show(this.getFragmentManager());
            } else {
                exitPage();
            }
        }
        // Returns false on every unpatched path, whether the dialog was shown or exitPage ran.
        return false;
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1784, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onDestroy();
        // Stops the countdown so it does not keep running after the fragment is destroyed.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    @Override
    public void onDestroyView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1780, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        String mobile = mobileEdit != null ? mobileEdit.getText().toString() : "";
        String captcha = captchaEdit != null ? captchaEdit.getText().toString() : "";
        boolean enabled = sendCaptchaView != null ? sendCaptchaView.isEnabled() : false;
        boolean btCaptchaEnabled = bindButton != null ? bindButton.isEnabled() : false;
        // Matches the registration in onCreateView and runs before the superclass tears the view
        // down.
        BusUtils.unregisterBus(this);
        super.onDestroyView();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @Keep
    public void onEventMainThread(LoginConfigInfo config) {
        if (PatchProxy.proxy(new Object[]{config}, this, changeQuickRedirect, false, 1778, new Class[]{LoginConfigInfo.class}, Void.TYPE).isSupported) {
            return;
        }
        // Only sets the flag; the work waits for the next onResume.
        this.wechatBindPending = true;
        Objects.requireNonNull(config);
    }

    @Override
    public void onResume() {
        NBSFragmentSession.fragmentSessionResumeBegin(ChangeMobilePhoneFragment.class.getName(),
                "com.ralsavex.hunter.login.fragment.ChangeMobilePhoneFragment");
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1779, new Class[0], Void.TYPE).isSupported) {
            NBSFragmentSession.fragmentSessionResumeEnd(ChangeMobilePhoneFragment.class.getName(),
                    "com.ralsavex.hunter.login.fragment.ChangeMobilePhoneFragment");
            return;
        }
        super.onResume();
        // The flag is cleared first so one event is acted on only once.
        if (wechatBindPending) {
            wechatBindPending = false;
            if (!StringChecks.isEmpty(wechatId) && wechatId.equals(null)) {
                setBusy(true);
            } else {
                // Shows the mismatch message, then resetInputs clears the code and stops the
                // countdown.
                ToastBuilder.make(ServiceRegistry.getActivityResources().getString(LoginStringRes.wechat_id_not_same_bind_failed), ToastStyle.DEFAULT).show();
                resetInputs();
            }
        }
        NBSFragmentSession.fragmentSessionResumeEnd(ChangeMobilePhoneFragment.class.getName(),
                "com.ralsavex.hunter.login.fragment.ChangeMobilePhoneFragment");
    }

    @Override
    public void onCountdownFinished() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1777, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // 倒计时结束，允许重新发送
        captchaPassed = false;
        // Re-enables the send view so the user can ask for a new code, while captchaPassed is
        // cleared above.
        sendCaptchaView.setEnabled(true);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // This hook and the ones below carry only NBS session calls and no PatchProxy check, so
        // they always run their body.
        NBSTraceEngine.startTracingInFragment(ChangeMobilePhoneFragment.class.getName());
        super.onCreate(savedInstanceState);
        NBSFragmentSession.fragmentOnCreateEnd(ChangeMobilePhoneFragment.class.getName());
    }

    @Override
    public void onPause() {
        // Reports the pause to NBS before the superclass handles it.
        NBSFragmentSession.getInstance().fragmentSessionPause(ChangeMobilePhoneFragment.class.getName(), this);
        super.onPause();
    }

    @Override
    public void onStart() {
        // NBS start and end calls bracket the superclass onStart.
        NBSFragmentSession.getInstance().fragmentSessionStarted(ChangeMobilePhoneFragment.class.getName(),
                "com.ralsavex.hunter.login.fragment.ChangeMobilePhoneFragment", this);
        super.onStart();
        NBSFragmentSession.fragmentStartEnd(ChangeMobilePhoneFragment.class.getName(),
                "com.ralsavex.hunter.login.fragment.ChangeMobilePhoneFragment");
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // Passes the visibility hint to NBS before the superclass stores it.
        NBSFragmentSession.setUserVisibleHint(isVisibleToUser, ChangeMobilePhoneFragment.class.getName());
        super.setUserVisibleHint(isVisibleToUser);
    }
}
