/*
 * Shows the account tied to a routed captcha-login result and lets the user either log in to it
 * after verification or register a new account. The routed result is split in init into account,
 * login and register data; initViews renders the account, and the two buttons start the login or
 * register flows. Direct login opens either a verification-mode dialog, whose face option leaves
 * for an external page and is resumed in onResume via the faceVerifyPending flag, or a confirm
 * dialog that sends the provisional ticket. Every success path ends in handleFaceVerifyResult or
 * handleRegisterResult, which either route to the WeChat bind page or check binding and then log
 * in. Credentials are written to the UserLoginInfo singleton before the activity is finished.
 */
package com.ralsavex.login.page;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ralsavex.base.page.BaseFragment;
import com.ralsavex.login.vo.AuthenticationInfos;
import com.ralsavex.login.vo.CheckBindVo;
import com.ralsavex.login.vo.IdentityVerifyVo;
import com.ralsavex.login.vo.LoginTypeInfoVo;
import com.ralsavex.login.vo.UserLoginInfo;
import com.ralsavex.login.vo.VerifyCaptchaLoginResultVo;
import com.ralsavex.netcontroller.error.ReqError;
import com.ralsavex.netcontroller.interfaces.IReqWithEntityCaller;
import com.ralsavex.uilib.common.CommonStyleButton;
import com.ralsavex.uilib.common.ZZTextView;
import com.ralsavex.uilib.dialog.config.DialogBuilder;
import com.ralsavex.uilib.dialog.config.DialogWindowStyle;
import com.ralsavex.uilib.dialog.entity.DialogResult;
import com.ralsavex.uilib.dialog.manager.DialogCallback;
import com.ralsavex.uilib.dialog.manager.DialogManager;
import com.ralsavex.uilib.image.ZZSimpleDraweeView;
import com.ralsavex.zzrouter.annotation.RouteParam;
import com.ralsavex.zzrouter.vo.RouteBus;
import com.ralsavex.zzrouter.vo.RouteBuilder;

import api.router.ApiDispatcher;
import api.router.invoke.ApiRequest;
import app.core.login.R;
import app.core.login.util.LoginStatistics;
import app.login.request.CheckBindRequest;
import app.login.request.IdentityVerifyRequest;
import app.login.request.VerifyCaptchaRequest;
import app.shared.login.core.state.LoginTypeState;
import app.router.RouteBusProvider;
import app.toast.ToastHelper;
import app.toast.ToastType;
import lib.common.util.helper.AppHelper;
import lib.modules.auth.callback.CallbackDispatcher;
import lib.modules.login.helper.LoginFlowHelper;
import request.core.ChildTask;
import request.impl.RegistryMarker;
import request.impl.RequestHub;

import java.io.Serializable;

@RouteParam
public class IdentityVerifyFragment extends BaseFragment implements View.OnClickListener {

    /**
     * View references bound in initViews; the detail rows are made visible only when their value
     * is non-empty.
     */
    private ZZSimpleDraweeView avatarView;
    private ZZTextView userNameView;
    private ZZTextView registerTimeView;
    private ZZTextView lastLoginTimeView;
    private ZZTextView lastLoginDeviceView;
    private ZZTextView lastLoginLocationView;
    private ZZTextView configMsgView;
    private CommonStyleButton directLoginButton;
    private CommonStyleButton directRegisterButton;

    /**
     * Routed login result. init dereferences it and its authentication infos without null checks,
     * so routing must supply both. Its alert code, not the later response's, decides the bind-page
     * branch in both result handlers.
     */
    @RouteParam(name = "identityVerifyData")
    VerifyCaptchaLoginResultVo verifyCaptchaLoginResultVo;
    /**
     * Derived from the routed result in init; all three may be null.
     */
    private AuthenticationInfos.AccountInfo accountInfo;
    private AuthenticationInfos.LoginInfos loginInfos;
    private VerifyCaptchaLoginResultVo.RegisterInfos registerInfos;

    /**
     * Picks which dialog direct login shows: a non-null channel wins over the provisional ticket,
     * and when both are null the button does nothing.
     */
    private AuthenticationInfos.AuthenticationChannel authenticationChannel;
    private String provisionalTicket;

    /**
     * Forwarded to the bind page; notifyLoginSuccess treats the value 2 as a kick.
     */
    @RouteParam(name = "OPERATE_TYPE")
    int operatorType = 0;

    /**
     * Passed unchanged to the bind page and to the success notification.
     */
    @RouteParam(name = "LOGIN_TOKEN")
    String loginToken;

    /**
     * Opaque payload carried through to the bind page and the success notification.
     */
    @RouteParam(name = "TARGET")
    Serializable remeberObjs;

    //是否需要在onResume方法中查询人脸验证结果
    private boolean faceVerifyPending = false;

    /**
     * 跳转绑定页时置为false
     */
    public boolean canFinishPage = true;

    /**
     * 使用返回的用户信息进行登录，并关闭页面
     */
    private void loginWithUserInfo(VerifyCaptchaLoginResultVo.UserInfoBean userInfoBean) {
        // Writes the final credentials into the shared login singleton, then closes the hosting
        // activity.
        UserLoginInfo.getInstance().setPPU(userInfoBean.getPpu());
        UserLoginInfo.getInstance().setUID(userInfoBean.getUid());
        UserLoginInfo.getInstance().setPortrait(userInfoBean.getHeadImg());
        UserLoginInfo.getInstance().setNickName(userInfoBean.getNickName());
        finishPage();
    }

    /**
     * 存储临时用户信息，并清除本地缓存
     */
    private void saveProvisionalInfos(VerifyCaptchaLoginResultVo.ProvisionalInfos escalateInfos) {
        // Sets only uid and ppu, leaving portrait and nickname as they were. The disk cache is
        // cleared so the provisional account does not persist.
        UserLoginInfo.getInstance().setPPU(escalateInfos.getPpu());
        UserLoginInfo.getInstance().setUID(escalateInfos.getUid());
        UserLoginInfo.getInstance().clearLoginDataDiskCache();
    }

    /**
     * 存储正式用户信息，并清除本地缓存，准备跳转绑定页
     */
    private void saveUserInfoAndClearCache(VerifyCaptchaLoginResultVo.UserInfoBean userInfoBean) {
        // Same four fields as loginWithUserInfo, but the disk cache is also cleared and the page
        // is not closed here; the caller handles navigation.
        UserLoginInfo.getInstance().setPPU(userInfoBean.getPpu());
        UserLoginInfo.getInstance().setUID(userInfoBean.getUid());
        UserLoginInfo.getInstance().setPortrait(userInfoBean.getHeadImg());
        UserLoginInfo.getInstance().setNickName(userInfoBean.getNickName());
        UserLoginInfo.getInstance().clearLoginDataDiskCache();
    }

    /**
     * Loading state goes through BaseFragment's busy flag; hideLoading is its pair.
     */
    private void showLoading() {
        setBusy(true);
    }

    private void gotoBindWithProvisional(VerifyCaptchaLoginResultVo.ProvisionalInfos escalateInfos) {
        // Wraps the provisional uid and ppu in a UserInfoBean, with no portrait or nickname, so
        // provisional accounts reuse the normal bind route.
        VerifyCaptchaLoginResultVo.UserInfoBean fakeUserBean = new VerifyCaptchaLoginResultVo.UserInfoBean(escalateInfos.getUid(), escalateInfos.getPpu());
        gotoLoginBindWechat(fakeUserBean);
    }

    /**
     * 去往绑定微信页面
     */
    private void gotoLoginBindWechat(VerifyCaptchaLoginResultVo.UserInfoBean userInfo) {
        // Credentials are saved before navigating, so the bind page starts with this account in
        // the login singleton.
        saveUserInfoAndClearCache(userInfo);
        Bundle bundle = new Bundle();
        bundle.putParcelable("data", userInfo);
        // The extras keys match this fragment's own route parameter names, so the bind page
        // receives the same TARGET, OPERATE_TYPE and LOGIN_TOKEN context.
        bundle.putSerializable("TARGET", remeberObjs);
        bundle.putInt("OPERATE_TYPE", operatorType);
        bundle.putString("LOGIN_TOKEN", loginToken);
        RouteBuilder routeBuilder = RouteBusProvider.newRoute();
        routeBuilder.setGroup("core");
        // The cast assumes newRoute returns a RouteBus; otherwise it throws ClassCastException.
        RouteBus routeBus = (RouteBus) routeBuilder;
        routeBus.setPage("loginBindWechat");
        routeBus.putExtras(bundle);
        routeBus.setType("jump");
        routeBus.navigate();

        // Marks that this close follows a hand-off to the bind page rather than a finished login.
        canFinishPage = false;
        finishPage();
    }



    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The show event is tracked before inflating, so it is counted even if inflation fails.
        LoginStatistics.track("identityVerifyShow");
        View view = inflater.inflate(R.layout.fragment_identity_verify, container, false);
        // init must run before initViews, because initViews reads accountInfo, which init assigns.
        init();
        initViews(view);
        return view;
    }

    private void init() {
        accountInfo = verifyCaptchaLoginResultVo.getAuthenticationInfos().getAccountInfo();
        loginInfos = verifyCaptchaLoginResultVo.getAuthenticationInfos().getLoginInfos();
        registerInfos = verifyCaptchaLoginResultVo.getRegisterInfos();

        // Without login infos, the channel and ticket stay null and direct login does nothing.
        if (loginInfos != null) {
            authenticationChannel =  loginInfos.getAuthenticationChannel();
            provisionalTicket = loginInfos.getProvisionalTicket();
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        // The flag is cleared before the request so that later resumes do not repeat the query. It
        // is set only inside the channel dialog, so authenticationChannel is non-null here.
        if (faceVerifyPending) {
            faceVerifyPending = false;
            showLoading();
            IdentityVerifyRequest identityVerifyRequest = RequestHub.create().resolve(IdentityVerifyRequest.class);
            identityVerifyRequest.setMkvToken(authenticationChannel.getMkvToken());
            // Verify type sent as the fixed string "1001".
            identityVerifyRequest.setVerifyType("1001");
            identityVerifyRequest.execute(tracker, new IReqWithEntityCaller<IdentityVerifyVo>() {
                @Override
                public void onSuccess(@Nullable IdentityVerifyVo identityVerifyVo, ChildTask requestHandle) {
                    // Each of the three outcomes first removes the provisional user info saved
                    // before the face page; the success branch may then store fresh credentials.
                    clearUserInfo();
                    hideLoading();
                    handleFaceVerifyResult(identityVerifyVo);
                }

                @Override
                public void onError(ReqError reqError, ChildTask requestHandle) {
                    clearUserInfo();
                    // showErrorToast also hides the loading state shown before the request.
                    showErrorToast("网络异常", true);
                    LoginStatistics.track("identityVerifyFaceFail", "failCause", "网络异常");
                }

                @Override
                public void onFail(RegistryMarker failEntity, ChildTask requestHandle) {
                    clearUserInfo();
                    String failCause = failEntity != null ? failEntity.getErrMsg() : "服务端错误";
                    showErrorToast(failCause, false);
                    LoginStatistics.track("identityVerifyFaceFail", "failCause", failCause);
                }

            });
        }
    }

    private void initViews(View view) {
        avatarView = (ZZSimpleDraweeView) view.findViewById(R.id.sdv_user_icon);
        userNameView = (ZZTextView) view.findViewById(R.id.tv_user_name);
        registerTimeView = (ZZTextView) view.findViewById(R.id.tv_register_time);
        lastLoginTimeView = (ZZTextView) view.findViewById(R.id.tv_last_login_time);
        lastLoginDeviceView = (ZZTextView) view.findViewById(R.id.tv_last_login_device);
        lastLoginLocationView = (ZZTextView) view.findViewById(R.id.tv_last_login_location);
        configMsgView = (ZZTextView) view.findViewById(R.id.tv_config_msg);
        directLoginButton = (CommonStyleButton) view.findViewById(R.id.btn_direct_login);
        directRegisterButton = (CommonStyleButton) view.findViewById(R.id.btn_direct_register);

        directLoginButton.setOnClickListener(this);
        directRegisterButton.setOnClickListener(this);

        // A null accountInfo leaves every view in its layout default.
        if (accountInfo != null) {
            String registerTime = accountInfo.getRegisterTime();
            String lastLoginTime = accountInfo.getLatestLoginTime();
            String lastLoginTerminal = accountInfo.getLatestLoginTerminal();
            String lastLocation = accountInfo.getLatestLocation();
            String configSupplement = accountInfo.getConfigMsg();

            avatarView.setImageURI(accountInfo.getHeadImg());
            userNameView.setText(accountInfo.getNickname());

            // Empty register time keeps the row in its layout state. parseLong falls back to -1,
            // so "abc" or "0" is shown as raw text, while a positive number is formatted with the
            // pattern yyyy-MM-dd.
            if (!AppHelper.string().isEmpty(registerTime)) {
                registerTimeView.setVisibility(View.VISIBLE);
                long timeStamp = AppHelper.parse().parseLong(registerTime, -1L);
                if (timeStamp <= 0) {
                    registerTimeView.setText("注册时间：" + registerTime);
                } else {
                    String time = AppHelper.date().format(timeStamp, "yyyy-MM-dd");
                    registerTimeView.setText("注册时间：" + time);
                }
            }

            // The remaining rows show their raw strings and become visible only when non-empty.
            if (!AppHelper.string().isEmpty(lastLoginTime)) {
                lastLoginTimeView.setVisibility(View.VISIBLE);
                lastLoginTimeView.setText("上次登录时间：" + lastLoginTime);
            }
            if (!AppHelper.string().isEmpty(lastLoginTerminal)) {
                lastLoginDeviceView.setVisibility(View.VISIBLE);
                lastLoginDeviceView.setText("上次登录端：" + lastLoginTerminal);
            }
            if (!AppHelper.string().isEmpty(lastLocation)) {
                lastLoginLocationView.setVisibility(View.VISIBLE);
                lastLoginLocationView.setText("上次登录地点：" + lastLocation);
            }

            // Only the text changes here; this view's visibility is left to the layout.
            if (!AppHelper.string().isEmpty(configSupplement)) {
                configMsgView.setText(configSupplement);
            }

        }
    }

    @Override
    public void onClick(View v) {
        // Dispatch by view id; any other clicked view is ignored.
        if (v.getId() == R.id.btn_direct_login) {
            onDirectLoginClicked();
        } else if (v.getId() == R.id.btn_direct_register) {
            onDirectRegisterClicked();
        }
    }


    private void onDirectLoginClicked() {
        LoginStatistics.track("identityVerifyDirectLoginClicked");
        // Channel branch: show a verification-mode dialog built from the channel data, which
        // returns a result code for the choice made.
        if (authenticationChannel != null) {
            DialogManager dm = DialogManager.getInstance();
            // The DialogManager singleton is configured (tag, builder, window style, callback)
            // before show, so each setting must be applied before the show call.
            dm.setTag("VerifyModeDialog");
            DialogBuilder builder = new DialogBuilder();
            builder.setData(authenticationChannel);
            dm.setBuilder(builder);
            DialogWindowStyle windowStyle = new DialogWindowStyle();
            windowStyle.setCancelable(false);
            windowStyle.setCanceledOnTouchOutside(false);
            windowStyle.setGravity(0);
            dm.setWindowStyle(windowStyle);
            dm.setCallback(new DialogCallback() {
                @Override
                public void callback(DialogResult result) {
                    switch (result.getCode()) {
                        // Result code 1000001 only tracks the click and registers an empty
                        // dispatcher callback.
                        case 1000001:
                            LoginStatistics.track("identityVerifyDialogWechatClicked");
                            CallbackDispatcher.getInstance().register(new CallbackDispatcher.Callback() {
                            });
                            break;
                        case 1000002:
                            // Code 1000002 acts only when the activity exists and the result data
                            // is an AuthTab. The tab's msg is used both as the tracking value and
                            // as the route URI.
                            if (getActivity() != null && result.getData() != null && result.getData() instanceof AuthenticationInfos.AuthTab) {
                                AuthenticationInfos.AuthTab authTab = (AuthenticationInfos.AuthTab) result.getData();
                                //人脸，去验证
                                LoginStatistics.track("identityVerifyDialogFaceClicked", "msg", authTab.getMsg());
                                // Without provisional infos, nothing is saved, the flag stays
                                // false and no navigation happens.
                                if (verifyCaptchaLoginResultVo != null && verifyCaptchaLoginResultVo.getProvisionalInfos() != null) {

                                    // Set before leaving, so onResume on return sends the
                                    // verification query exactly once.
                                    faceVerifyPending = true;
                                    // 这里更新临时账号信息
                                    saveProvisionalInfos(verifyCaptchaLoginResultVo.getProvisionalInfos());


                                    // The route URI comes from the server-supplied tab message.
                                    RouteBusProvider.forUri(authTab.getMsg())
                                            .navigateFrom(getActivity());

                                }
                            }
                            break;
                    }
                }
            });
            dm.show(getParentFragmentManager());

            // Tracking value built from at most the first two tabs. An empty list gives null and a
            // null first code gives "". Codes "A" and "B" give "A|B"; a null second code appends
            // the text "null", and a third tab is ignored.
            String codes = null;

            if (!AppHelper.collection().isEmpty(authenticationChannel.getAuthTab())) {
                codes = authenticationChannel.getAuthTab().get(0).getCode() != null ? authenticationChannel.getAuthTab().get(0).getCode() : "";
                if (authenticationChannel.getAuthTab().size() > 1) {
                    codes = codes + "|" + authenticationChannel.getAuthTab().get(1).getCode();
                }
            }

            LoginStatistics.track("identityVerifyDialogShow", "codes", codes);
        } else if (provisionalTicket != null) {
            DialogManager dm = DialogManager.getInstance();
            dm.setTag("titleContentLeftAndRightTwoBtnType");
            DialogBuilder builder = new DialogBuilder();
            builder.setTitle("重要提示");
            builder.setContent("请确认当前账号信息是否正确。若为本人账号，请点击直接登录；若非本人账号，请点击取消");
            builder.setButtons(new String[]{"取消", "直接登录"});
            dm.setBuilder(builder);
            DialogWindowStyle windowStyle = new DialogWindowStyle();
            windowStyle.setCancelable(false);
            // Unlike the channel dialog, a touch outside this one dismisses it.
            windowStyle.setCanceledOnTouchOutside(true);
            windowStyle.setGravity(0);
            dm.setWindowStyle(windowStyle);
            dm.setCallback(new DialogCallback() {
                @Override
                public void callback(DialogResult result) {
                    // The switch is on button position: 1000 and 1001 only track a cancel, 1002
                    // sends the request, and any other value does nothing.
                    switch (result.getPosition()) {
                        case 1000:
                        case 1001:
                            LoginStatistics.track("identityVerifyDialogTwoCancel");
                            break;
                        case 1002:
                            showLoading();
                            LoginStatistics.track("identityVerifyDialogTwoClicked");
                            VerifyCaptchaRequest singleBtnRequest = RequestHub.create().resolve(VerifyCaptchaRequest.class);
                            // Request type "1001" paired with the login provisional ticket.
                            singleBtnRequest.setType("1001");
                            singleBtnRequest.setProvisionalTicket(provisionalTicket);
                            singleBtnRequest.execute(tracker, new IReqWithEntityCaller<VerifyCaptchaLoginResultVo>() {
                                @Override
                                public void onSuccess(@Nullable VerifyCaptchaLoginResultVo responseVo, ChildTask requestHandle) {
                                    hideLoading();
                                    // The tracked alert code comes from the routed result, not
                                    // from this response.
                                    LoginStatistics.track("identityVerifyDialogTwoSuccess", "alertCode", verifyCaptchaLoginResultVo.getAlertCode());
                                    handleRegisterResult(responseVo);
                                }

                                @Override
                                public void onError(ReqError reqError, ChildTask requestHandle) {
                                    showErrorToast("网络异常", true);
                                    LoginStatistics.track("identityVerifyDialogTwoFail", "failCause", "网络异常");
                                }

                                @Override
                                public void onFail(RegistryMarker failEntity, ChildTask requestHandle) {
                                    String failCause = failEntity != null ? failEntity.getErrMsg() : "服务端错误";
                                    showErrorToast(failCause, false);
                                    LoginStatistics.track("identityVerifyDialogTwoFail", "failCause", failCause);
                                }

                            });
                            break;
                    }
                }
            });
            dm.show(getParentFragmentManager());
            LoginStatistics.track("identityVerifyDialogTwoShow");
        }
    }

    private void onDirectRegisterClicked() {
        // registerInfos is dereferenced without a null check. An empty register ticket returns
        // before tracking or showing loading.
        if (AppHelper.string().isEmpty(registerInfos.getRegisterProvisionalTicket())) {
            return;
        }
        LoginStatistics.track("identityVerifyDirectRegisterClicked");
        showLoading();
        VerifyCaptchaRequest existenceRequest = RequestHub.create().resolve(VerifyCaptchaRequest.class);
        // Same request class as the confirm dialog, but with type "2001" and the register ticket.
        existenceRequest.setType("2001");
        existenceRequest.setProvisionalTicket(registerInfos.getRegisterProvisionalTicket());
        existenceRequest.execute(tracker, new IReqWithEntityCaller<VerifyCaptchaLoginResultVo>() {
            @Override
            public void onSuccess(@Nullable VerifyCaptchaLoginResultVo responseVo, ChildTask requestHandle) {
                hideLoading();
                LoginStatistics.track("identityVerifyDirectRegisterSuccess", "alertCode", verifyCaptchaLoginResultVo.getAlertCode());
                handleRegisterResult(responseVo);
            }

            @Override
            public void onError(ReqError reqError, ChildTask requestHandle) {
                showErrorToast("网络异常", true);
                LoginStatistics.track("identityVerifyDirectRegisterFail", "failCause", "网络异常");
            }

            @Override
            public void onFail(RegistryMarker failEntity, ChildTask requestHandle) {
                String failCause = failEntity != null ? failEntity.getErrMsg() : "服务端错误";
                showErrorToast(failCause, false);
                LoginStatistics.track("identityVerifyDirectRegisterFail", "failCause", failCause);
            }

        });
    }

    /**
     * Always hides loading, even when the message is empty, so error callbacks can use this as
     * their only cleanup step.
     */
    private void showErrorToast(String toastMsg, boolean isError) {
        hideLoading();
        if (!TextUtils.isEmpty(toastMsg)) {
            ToastHelper.makeText(toastMsg, isError ? ToastType.ERROR : ToastType.NORMAL).show();
        }
    }

    /**
     * Same as showErrorToast, but passes an explicit duration to the toast.
     */
    private void showErrorToastWithDuration(String toastMsg, boolean isError, int duration) {
        hideLoading();
        if (!TextUtils.isEmpty(toastMsg)) {
            ToastHelper.makeTimedText(toastMsg, isError ? ToastType.ERROR : ToastType.NORMAL, duration).show();
        }
    }

    private void handleFaceVerifyResult(IdentityVerifyVo identityVerifyVo) {
        // A null response does nothing more; loading was already hidden by the caller.
        if (identityVerifyVo != null) {
            IdentityVerifyVo.SuccessAction successAction = identityVerifyVo.getSuccessAction();
            if (successAction != null) {

                // Order matters: the bind-page check on the routed alert code runs before the
                // response's login infos are used.
                LoginStatistics.track("identityVerifyFaceSuccess", "alertCode", verifyCaptchaLoginResultVo.getAlertCode());

                // 成功通过人脸后，如果此时的alertCode是112，需要跳转绑定页
                if ("112".equals(verifyCaptchaLoginResultVo.getAlertCode())
                        && verifyCaptchaLoginResultVo.getProvisionalInfos() != null
                ) {
                    gotoBindWithProvisional(verifyCaptchaLoginResultVo.getProvisionalInfos());
                    return;
                }
                // A success action without login infos falls through to the failed-action check
                // below.
                if (successAction.getLoginInfos() != null) {
                    checkBindAndLogin(successAction.getLoginInfos());
                    return;
                }

            }
            IdentityVerifyVo.FailedAction failedAction = identityVerifyVo.getFailedAction();
            if (failedAction != null) {
                // Failure cause shown as a normal-type toast held for 4000.
                showErrorToastWithDuration(failedAction.getFailCause(), false, 4000);
                LoginStatistics.track("identityVerifyFaceFail", "failCause", failedAction.getFailCause());
            }
        }
    }

    /**
     * The bind-page check reads the routed result, so a "112" alert code routes to the bind page
     * whatever the response holds. Otherwise a null response or missing user info does nothing.
     */
    private void handleRegisterResult(VerifyCaptchaLoginResultVo responseVo) {
        //请求成功后，如果此时的alertCode是112，需要跳转绑定页
        if ("112".equals(verifyCaptchaLoginResultVo.getAlertCode())
                && verifyCaptchaLoginResultVo.getProvisionalInfos() != null) {
            gotoBindWithProvisional(verifyCaptchaLoginResultVo.getProvisionalInfos());
        } else if (responseVo != null && responseVo.getUserInfo() != null) {
            checkBindAndLogin(responseVo.getUserInfo());
        }
    }

    private void hideLoading() {
        setBusy(false);
    }

    private void checkBindAndLogin(VerifyCaptchaLoginResultVo.UserInfoBean userInfo) {
        // Loading stays on until the bind check answers; each callback path clears it.
        showLoading();

        CheckBindRequest checkBindRequest = RequestHub.create().resolve(CheckBindRequest.class);
        checkBindRequest.setUid(userInfo.getUid());
        // Unlike the other requests here, this one runs with a null tracker.
        checkBindRequest.execute(null, new IReqWithEntityCaller<CheckBindVo>() {
            @Override
            public void onSuccess(@Nullable CheckBindVo checkBindVo, ChildTask requestHandle) {
                hideLoading();
                // A null body hides loading and does nothing more, leaving the user on this page.
                if (checkBindVo != null) {
                    // Tracked under the event name "112" with the bind flag and the user's
                    // toString output.
                    LoginStatistics.track("112", "needBind", checkBindVo.needBind, "page", "oneKeyPage", "userInfo", userInfo.toString());

                    // Only the exact string "1" leads to binding; any other value, including null,
                    // logs in directly.
                    if ("1".equals(checkBindVo.needBind)) {
                        gotoLoginBindWechat(userInfo);
                    } else {
                        LoginStatistics.track("newLoginPageLoginSuccess", "page", "oneKeyPage");
                        sendLoginStatistics();
                        loginWithUserInfo(userInfo);
                    }
                }
            }

            @Override
            public void onError(ReqError reqError, ChildTask requestHandle) {
                showErrorToast("网络异常", true);
            }

            @Override
            public void onFail(RegistryMarker failEntity, ChildTask requestHandle) {
                String failCause = failEntity != null ? failEntity.getErrMsg() : "服务端错误";
                showErrorToast(failCause, false);
            }
        });
    }

    private void sendLoginStatistics() {
        // Fire-and-forget event dispatched by module, controller and action names, with a null
        // callback.
        ApiRequest event = ApiDispatcher.getInstance().newRequest();
        event.module = "mainApp";
        event.controller = "loginInfo";
        event.action = "loginImRemote";
        event.params = new Bundle();
        event.params.putString("type", "login_isRegister");
        event.send(null);
    }

    private void clearUserInfo() {
        // Called after the face-verify query so the provisional credentials saved before it do not
        // remain.
        UserLoginInfo.getInstance().removeUserInfo(false);
    }

    public void notifyLoginSuccess() {
        // Builds the success payload: login type from the shared state, kick when operatorType is
        // 2, and success taken from whether the singleton reports a logged-in user at call time.
        LoginTypeInfoVo vo = new LoginTypeInfoVo();
        vo.setType(LoginTypeState.loginType);
        vo.setKick(operatorType == 2);
        vo.setIsLoginSuccess(UserLoginInfo.getInstance().haveLogged());
        vo.setLoginToken(loginToken);
        vo.setObjects(remeberObjs);
        Bundle bundle = new Bundle();
        bundle.putParcelable("vo", vo);

        ApiRequest analyticsEvent = ApiDispatcher.getInstance().newRequest();
        analyticsEvent.module = "login";
        analyticsEvent.controller = "state";
        analyticsEvent.action = "success";
        analyticsEvent.params = bundle;
        analyticsEvent.send(null);

        // The login flow is marked finished before its state is reset, after the success event has
        // been sent.
        LoginFlowHelper.onLoginFinished();
        LoginFlowHelper.reset();
    }

    public void finishPage() {
        // When the fragment is detached, getActivity is null and nothing is closed.
        if (getActivity() != null) {
            getActivity().finish();
        }
    }

}
