/*
 * Runs a WeChat sign-in screen: it plays intro animations, requires the agreement checkbox, sends
 * a WeChat auth request, and receives the result through the "authFinish" action that
 * ApiDispatcher delivers to this registered instance. The returned code is exchanged for WeChat
 * user data, which is kept in the WXInfo held by loginViewData. When needLogin is true that data
 * is posted to the server login; when it is false only the union id is forwarded and the activity
 * finishes. handleLoginResult then shows a punishment dialog, opens the bind page, or saves the
 * login and leaves. loginInProgress and the host's busy indicator are kept in step across these
 * asynchronous callbacks.
 */
package com.ralsavex.login.page;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import androidx.annotation.Keep;
import androidx.annotation.Nullable;

import com.airbnb.lottie.LottieAnimationView;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.utils.Log;
import lego.client.ActionLogWriter;
import com.ralsavex.base.page.BaseActivity;
import com.ralsavex.base.page.BaseFragment;
import com.ralsavex.base.share.framework.WxApiHolder;
import com.ralsavex.im.sdk.utils.StringUtil;
import com.ralsavex.login.vo.AccountVo;
import com.ralsavex.login.vo.LoginRegPackageVo;
import com.ralsavex.login.vo.LoginViewData;
import com.ralsavex.login.vo.UserLoginInfo;
import com.ralsavex.login.vo.WxAndUserInfoVo;
import app.login.request.GetWxUserInfoRequest;
import app.login.request.LoginRegPackageRequest;
import app.login.request.WxLoginRequest;
import request.impl.RegistryMarker;
import request.impl.RequestHub;
import com.ralsavex.netcontroller.error.ReqError;
import com.ralsavex.netcontroller.interfaces.IReqWithEntityCaller;
import request.core.ChildTask;
import com.ralsavex.storagelibrary.dao.WXInfo;
import com.ralsavex.uilib.common.ZZRelativeLayout;
import com.ralsavex.uilib.common.ZZTextView;
import com.ralsavex.uilib.dialog.PunishAlertDialog;
import com.ralsavex.uilib.vo.UserPunishBtnVo;
import com.ralsavex.uilib.image.ZZSimpleDraweeView;
import com.ralsavex.zzrouter.vo.RouteBus;

import de.greenrobot.dao.AbstractDao;

import ext.lib.login.R;
import login.config.AppUrlConfig;
import lib.module.login.util.CodeEncoder;
import lib.module.login.util.LoginStepRecorder;
import api.router.ApiDispatcher;
import api.router.annotation.ApiAction;
import api.router.annotation.ApiController;
import api.router.invoke.ApiRequest;
import app.shared.login.core.state.LoginTypeState;
import app.router.RouteBusProvider;
import app.toast.ToastStyle;
import app.toast.ToastUtil;
import lib.common.util.helper.AppHelper;

import java.io.Serializable;
import java.util.ArrayList;

@ApiController(module = "login", controller = "pageOne")
public final class LoginFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Shared state for the whole flow: WeChat identity from the user-info step, privilege from the
     * login step, and account fields that are bundled into the bind page or copied into
     * UserLoginInfo.
     */
    private LoginViewData loginViewData = new LoginViewData();
    private LottieAnimationView logoAnimView;
    private LottieAnimationView bearAnimView;
    /**
     * Stays null until a reg-package response with token type one inflates redPackageStub; a
     * ViewStub inflates only once, so later responses reuse this view.
     */
    private ZZSimpleDraweeView redPackageImage;
    private ViewStub redPackageStub;
    private ImageButton readTipButton;
    private RelativeLayout loginBtnLayout;
    /**
     * Set when the WeChat auth request is sent; cleared on an auth error, a failed user-info
     * lookup, or any outcome of the server login, and read by onResume to restore the busy
     * indicator.
     */
    private boolean loginInProgress = false;
    /**
     * target, loginToken and operateType are only passed on to the bind page; operateType also
     * picks the login type for registered users.
     */
    private Serializable target;
    private int operateType = 0;
    private String loginToken;
    /**
     * True runs the server login after WeChat data arrives; false makes onCreateView start auth
     * automatically and makes the user-info step forward only the union id.
     */
    private boolean needLogin = true;
    /**
     * Only reported in the LOGINSHOW log event.
     */
    private int loginSource = 0;
    /**
     * Set just before the activity is finished on either route to the bind page; nothing in this
     * class reads it.
     */
    public boolean jumpedToBind = false;

    /**
     * Binds the views, starts both Lottie animations, wires the four click targets to onClick,
     * sets the slogan and sizes the sub root layout.
     */
    private void initViews(View parentView) {
        bearAnimView = (LottieAnimationView) parentView.findViewById(R.id.lav_bear_clockwork);
        logoAnimView = (LottieAnimationView) parentView.findViewById(R.id.lav_logo_icon);
        redPackageStub = (ViewStub) parentView.findViewById(R.id.lav_red_package);
        // The bear animation plays at 0.4 of normal speed, and the logo animation at normal speed.
        bearAnimView.setSpeed(0.4f);
        logoAnimView.setSpeed(1.0f);
        bearAnimView.playAnimation();
        logoAnimView.playAnimation();
        parentView.findViewById(R.id.tv_agree).setOnClickListener(this);
        parentView.findViewById(R.id.tv_privacy_policy).setOnClickListener(this);
        loginBtnLayout = (RelativeLayout) parentView.findViewById(R.id.rl_login_btn_layout);
        loginBtnLayout.setOnClickListener(this);
        readTipButton = (ImageButton) parentView.findViewById(R.id.ib_read_tip_select);
        readTipButton.setOnClickListener(this);

        // 修改slogan
        String sloganTip = AppUrlConfig.sloganProvider == null ? null : AppUrlConfig.sloganProvider.getSlogan();
        // The configured slogan wins; a missing provider, a null slogan or an empty slogan falls
        // back to the bundled login_slogan_tip string.
        if (StringUtil.isNullOrEmpty(sloganTip)) {
            sloganTip = AppHelper.app().getContext().getString(R.string.login_slogan_tip);
        }
        ((ZZTextView) parentView.findViewById(R.id.tv_slogan)).setText(sloganTip);

        // 动态调整布局高度
        ZZRelativeLayout rlParentView = (ZZRelativeLayout) parentView.findViewById(R.id.rl_sub_root_view);
        ViewGroup.LayoutParams layoutParams = rlParentView.getLayoutParams();
        // Height is screen height minus status bar minus head tab height; for example 2340, 80 and
        // 150 give 2110.
        layoutParams.height = (int) (AppHelper.display().getScreenHeight()
                - AppHelper.dimen().getStatusBarHeight()
                - AppHelper.app().getDimension(R.dimen.head_tab_height));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Pairs with unregister in onDestroy, so authFinish can be dispatched to this instance for
        // its whole lifetime.
        ApiDispatcher.getInstance().register(this);
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.loginlib_fragment_wechat_login, container, false);
        initViews(rootView);

        // Auto-start only on a fresh creation, not a restore, and only when needLogin is false.
        if (savedInstanceState == null) {
            if (!needLogin) {
                if (loginBtnLayout != null) {
                    // 延迟后自动勾选协议，并模拟点击微信登录
                    loginBtnLayout.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (readTipButton != null) {
                                readTipButton.setSelected(true);
                            }
                            // The runnable can fire after onDestroy has nulled these fields, so
                            // each is checked again here.
                            if (loginBtnLayout != null) {
                                loginBtnLayout.setSelected(true);
                                loginBtnLayout.performClick();
                            }
                        }
                    }, 300L);
                }
            }
        }

        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ApiDispatcher.getInstance().unregister(this);
        if (bearAnimView != null) {
            bearAnimView.cancelAnimation();
        }
        if (logoAnimView != null) {
            logoAnimView.cancelAnimation();
        }
        // Nulling these lets a still-pending auto-login runnable skip its clicks.
        loginBtnLayout = null;
        readTipButton = null;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // Loads the reg-package config each time the view is created; the result picks the header
        // artwork and the abtest value used in later logs.
        RequestHub.create().resolve(LoginRegPackageRequest.class).execute(tracker, new IReqWithEntityCaller<LoginRegPackageVo>() {
            @Override
            public void onSuccess(LoginRegPackageVo entity, ChildTask startFlag) {
                // Token type one swaps both animations for the red-package image loaded from the
                // response's picture URI.
                if (entity != null && entity.isTokenTypeOne()) {
                    if (redPackageImage == null) {
                        // 只有首次inflate后，后面可以直接拿来用
                        redPackageImage = (ZZSimpleDraweeView) redPackageStub.inflate();
                    }
                    redPackageImage.setImageURI(entity.getRedpacketPic());
                    if (bearAnimView != null) {
                        bearAnimView.cancelAnimation();
                        bearAnimView.setVisibility(View.GONE);
                        // Nulling the animation fields makes onPause, onResume and onDestroy skip
                        // views that are now hidden.
                        bearAnimView = null;
                    }
                    if (logoAnimView != null) {
                        logoAnimView.cancelAnimation();
                        logoAnimView.setVisibility(View.GONE);
                        logoAnimView = null;
                    }
                }
                String tokenType = null;
                // A null entity counts as token type "0", and that value is both stored on the
                // activity and logged.
                if (entity == null) {
                    tokenType = "0";
                } else {
                    tokenType = entity.getTokenType();
                }
                setActivityAbTest(tokenType);
                logLoginShow(tokenType);
            }

            @Override
            public void onError(ReqError reqError, ChildTask startFlag) {
                // The error and fail paths only log "0"; they do not store a value on the
                // activity, so getAbTest reports whatever the activity already holds.
                logLoginShow("0");
            }

            @Override
            public void onFail(RegistryMarker reqFail, ChildTask startFlag) {
                logLoginShow("0");
            }
        });
    }

    @Override
    public void onPause() {
        super.onPause();
        if (bearAnimView != null) {
            bearAnimView.pauseAnimation();
        }
        if (logoAnimView != null) {
            logoAnimView.pauseAnimation();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Coming back from the WeChat app with auth still pending, the host is marked busy again.
        if (loginInProgress) {
            showLoading();
        }
        if (bearAnimView != null) {
            bearAnimView.resumeAnimation();
        }
        if (logoAnimView != null) {
            logoAnimView.resumeAnimation();
        }
    }

    public void setLoginSource(int loginSource) {
        this.loginSource = loginSource;
    }

    public void setLoginToken(String loginToken) {
        this.loginToken = loginToken;
    }

    public void setOperateType(int operateType) {
        this.operateType = operateType;
    }

    public void setTarget(Serializable target) {
        this.target = target;
    }

    /**
     * Receives the WeChat auth outcome as a bundle with errorCode and respCode, where respCode is
     * the authorization code.
     */
    @ApiAction(
            action = "authFinish",
            workThread = false)
    @Keep
    public void authFinish(ApiRequest message) {
        // A request without params is dropped, and loginInProgress and the busy indicator are left
        // as they are.
        if (message == null || message.params == null) {
            return;
        }
        Bundle data = message.params;
        String errCode = data.getString("errorCode");
        String code = data.getString("respCode");
        ActionLogWriter.logAction(AppHelper.app().getContext(), "keyInfo", "wechatAccessStartGetToken1", "activityIsNull", getActivity() == null ? "1" : "0", "errCode", errCode);
        // Only errorCode "0" continues; any other value, including a missing one, ends the attempt
        // and clears the busy state.
        if ("0".equals(errCode)) {
            // Failures are swallowed so the log call below still runs.
            try {
                requestWechatUserInfo(code);
            } catch (Throwable e) {
                e.printStackTrace();
            }
            // 上报参数时去掉授权码
            Bundle logParams = new Bundle(message.params);
            logParams.remove("respCode");
            ActionLogWriter.logAction(AppHelper.app().getContext(), "keyInfo", "wechatAccessStartGetToken2", "params", logParams.toString());
        } else {
            loginInProgress = false;
            hideLoading();
        }
    }

    @Override
    public void onClick(View v) {
        // Login button: the agreement must be ticked before anything is sent.
        if (v.getId() == R.id.rl_login_btn_layout) {
            // 微信登录
            ActionLogWriter.logAction(AppHelper.app().getContext(), "PAGELOGIN", "LOGINWXBUTTON", "abtest", getAbTest());
            if (!readTipButton.isSelected()) {
                ToastUtil.make("请同意并勾选《示例用户服务协议》和《示例隐私政策》", ToastStyle.WARNING).show();
                ActionLogWriter.logAction(AppHelper.app().getContext(), "keyInfo", "wechatStartLoginNotAcceptRule");
            } else {
                // Three outcomes: the API exists and WeChat is installed, so auth is sent; a
                // WeChat package with an unexpected signature is present, so a warning is shown;
                // otherwise the user is asked to install WeChat.
                if (WxApiHolder.getWxApi() != null && WxApiHolder.getWxApi().isWXAppInstalled()) {
                    showLoading();
                    loginInProgress = true;
                    // The reply to this request comes back later through authFinish; until then
                    // loginInProgress keeps onResume showing the busy indicator.
                    SendAuth.Req req = new SendAuth.Req();
                    req.scope = "snsapi_userinfo,snsapi_friend";
                    req.state = AppUrlConfig.wxAuthState;
                    WxApiHolder.getWxApi().sendReq(req);
                    ActionLogWriter.logAction(AppHelper.app().getContext(), "keyInfo", "wechatStartLogin");
                    // Tells the registered WechatLoginListener service that a login has begun.
                    app.info.locator.ServiceLocator.getInstance().getService(com.dortefen.service.wechat.WechatLoginListener.class).onStartLogin();
                } else if (isNonOfficialWechatInstalled()) {
                    ActionLogWriter.logAction(AppHelper.app().getContext(), "keyInfo", "wechatStartLoginNotInstalledNotOfficialWX");
                    ToastUtil.make("请从正规渠道安装微信客户端", ToastStyle.WARNING).show();
                } else {
                    ActionLogWriter.logAction(AppHelper.app().getContext(), "keyInfo", "wechatStartLoginNotInstallWX");
                    ToastUtil.make("请先安装微信客户端", ToastStyle.WARNING).show();
                }
            }
        } else if (v.getId() == R.id.tv_agree) {
            // 用户服务协议
            RouteBus msg = RouteBusProvider.fromUri(Uri.parse(AppUrlConfig.userAgreementUrl));
            msg.navigate(getActivity());
        }  else if (v.getId() == R.id.tv_privacy_policy) {
            // 隐私政策
            RouteBus msg = RouteBusProvider.fromUri(Uri.parse(AppUrlConfig.privacyPolicyUrl));
            msg.navigate(getActivity());
        } else if (v.getId() == R.id.ib_read_tip_select) {
            // Flips the agreement selection; the login button reads only this selected state.
            if (readTipButton.isSelected()) {
                readTipButton.setSelected(false);
            } else {
                readTipButton.setSelected(true);
            }
        }
    }

    /**
     * Exchanges the auth code for WeChat user data; the code is sent prefixed with "code_" and
     * passed through CodeEncoder.
     */
    private void requestWechatUserInfo(String code) {
        try {
            // Marks the host busy again before the network call, as showLoading does.
            if (getActivity() != null) {
                ((BaseActivity) getActivity()).setOnBusy(true);
            }

            GetWxUserInfoRequest request = RequestHub.create().resolve(GetWxUserInfoRequest.class);
            request.setCode(CodeEncoder.encode("code_" + code));
            request.execute(tracker, new IReqWithEntityCaller<WxAndUserInfoVo>() {
                @Override
                public void onSuccess(WxAndUserInfoVo resEntity, ChildTask entityReq) {
                    // All three outcomes go through handleWechatLoginResult; a success with no
                    // entity shows the data-error tip.
                    handleWechatLoginResult(resEntity, "数据异常");
                }

                @Override
                public void onError(ReqError error, ChildTask entityReq) {
                    ActionLogWriter.logAction(AppHelper.app().getContext(), "PAGELOGIN",
                            "LOGINGETWECHATDATAFAIL",
                            "errMsg", "登录失败",
                            "errCode", "NO_CODE",
                            "errExp", error == null ? "onError" : error.getMessage());
                    handleWechatLoginResult(null, "登录失败");
                }

                @Override
                public void onFail(RegistryMarker result, ChildTask entityReq) {
                    // Concatenating with "" turns the response code into a string whatever its
                    // type; a missing result logs "NO_CODE".
                    String errorCode = "" + (result == null ? "NO_CODE" : result.getRespCode());
                    String errMsg = result == null ? "NoErrMsg" : result.getErrMsg();
                    ActionLogWriter.logAction(AppHelper.app().getContext(), "PAGELOGIN",
                            "LOGINGETWECHATDATAFAIL",
                            "errMsg", errMsg,
                            "errCode", errorCode,
                            "errExp", "onFail");
                    handleWechatLoginResult(null, errMsg);
                }
            });
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * A detached fragment ignores the result. A null entity shows the tip, clears the busy state
     * and resets loginInProgress; otherwise the WeChat fields are copied into WXInfo before the
     * next step.
     */
    private void handleWechatLoginResult(WxAndUserInfoVo resEntity, String tip) {
        if (getActivity() == null) {
            return;
        }
        if (resEntity != null) {
            getOrCreateWxInfo().setUnionID(resEntity.getUnionId());
            getOrCreateWxInfo().setOpenID(resEntity.getOpenId());
            getOrCreateWxInfo().setAccessToken(resEntity.getAccessToken());
            getOrCreateWxInfo().setRefreshToken(resEntity.getRefreshToken());
            // Reserve1 stores the app version and Reserve2 the current time in milliseconds, both
            // written with the rest of WXInfo.
            getOrCreateWxInfo().setReserve1(AppHelper.app().getAppVersion());
            getOrCreateWxInfo().setReserve2(String.valueOf(System.currentTimeMillis()));
            // The expiry is scaled by 1000 before it is stored; for example 7200 becomes 7200000.
            UserLoginInfo.getInstance().setExpires(resEntity.getExpiresIn() * 1000);
            UserLoginInfo.getInstance().setIsAuthorized(true);
            getOrCreateWxInfo().setNickName(resEntity.getNickName());
            getOrCreateWxInfo().setCountry(resEntity.getCountry());
            getOrCreateWxInfo().setProvince(resEntity.getProvince());
            getOrCreateWxInfo().setCity(resEntity.getCity());
            getOrCreateWxInfo().setSex(resEntity.getSex());
            getOrCreateWxInfo().setHeadImageUrl(resEntity.getHeadImgUrl());
            ActionLogWriter.logAction(AppHelper.app().getContext(), "PAGELOGIN", "LOGINGETWECHATDATASUCCESS", "needLogin", String.valueOf(needLogin), "abtest", getAbTest(), "nickName", resEntity.getNickName());
            // With needLogin the server login follows. Otherwise a GetUnionIdEvent carrying only
            // the union id goes to the changeMobilePhone controller, and the activity finishes
            // without any server login.
            if (needLogin) {
                requestLogin(resEntity.getPrivilege());
            } else {
                if (getActivity() == null || getOrCreateWxInfo() == null) {
                    return;
                }
                ApiRequest bean = ApiDispatcher.getInstance().newRequest();
                bean.module = "fragment";
                bean.controller = "changeMobilePhone";
                bean.action = "GetUnionIdEvent";
                bean.params = new Bundle();
                bean.params.putString("unionId", getOrCreateWxInfo().getUnionID());
                bean.send(null);
                getActivity().finish();
            }
        } else {
            ToastUtil.makeWithContext(getActivity(), tip, ToastStyle.ERROR).show();
            hideLoading();
            loginInProgress = false;
            ActionLogWriter.logAction(AppHelper.app().getContext(), "PAGELOGIN", "LOGINGETWECHATDATAFAIL", "errMsg", tip, "errCode", "0", "errExp", "onSuccess", "abtest", getAbTest());
        }
    }

    /**
     * Both helpers cast the host to BaseActivity and do nothing when the fragment is detached.
     */
    private void showLoading() {
        if (getActivity() != null) {
            ((BaseActivity) getActivity()).setOnBusy(true);
        }
    }

    private void hideLoading() {
        if (getActivity() != null) {
            ((BaseActivity) getActivity()).setOnBusy(false);
        }
    }

    /**
     * Posts the WeChat identity stored in WXInfo to the server login, using login type "2".
     */
    private void requestLogin(ArrayList<String> privilege) {
        loginViewData.setPrivilege(privilege);
        LoginStepRecorder.onLoginRequest();
        WxLoginRequest mReq = RequestHub.create().resolve(WxLoginRequest.class);
        mReq.setOpenId(getOrCreateWxInfo().getOpenID());
        mReq.setUnionId(getOrCreateWxInfo().getUnionID());
        mReq.setLoginType("2");
        mReq.setCity(getOrCreateWxInfo().getCity());
        // The privilege list is sent as its toString form; for example a list holding a and b
        // becomes "[a, b]", and a null list becomes "".
        mReq.setPrivilege(privilege == null ? "" : privilege.toString());
        mReq.setAccessToken(getOrCreateWxInfo().getAccessToken());
        mReq.setRefreshToken(getOrCreateWxInfo().getRefreshToken());
        mReq.execute(tracker, new IReqWithEntityCaller<AccountVo>() {
            @Override
            public void onSuccess(AccountVo entity, ChildTask entityReq) {
                // Each callback returns early when detached, without clearing loginInProgress.
                // Otherwise the result is handled first and the busy state is cleared afterwards,
                // even if handling has already finished the activity.
                if (getActivity() == null) {
                    return;
                }
                handleLoginResult(entity, "请求成功", "0", "onSuccess");
                hideLoading();
                loginInProgress = false;
            }

            @Override
            public void onError(ReqError error, ChildTask entityReq) {
                if (getActivity() == null) {
                    return;
                }
                handleLoginResult(null, "客户端错误，登录失败。", "NO_CODE", error == null ? "nullReqError" : error.toString());
                hideLoading();
                loginInProgress = false;
            }

            @Override
            public void onFail(RegistryMarker result, ChildTask entityReq) {
                if (getActivity() == null) {
                    return;
                }
                String tip = result == null ? "" : result.getErrMsg();
                String msg = result == null ? "" : result.getErrMsg();
                // With no result or an empty server message the tip becomes "登录错误"; otherwise the
                // server's message is shown.
                tip = TextUtils.isEmpty(tip) ? "登录错误" : (TextUtils.isEmpty(msg) ? "登录失败" : msg);

                handleLoginResult(null, tip, result == null ? "NO_CODE" : "" + result.getRespCode(), "onFail");
                hideLoading();
                loginInProgress = false;
            }
        });
    }

    /**
     * Cases are checked in order: alert info shows only the punishment dialog and saves nothing.
     * User status 2 goes to the bind page after writing the login. A registered user is saved and
     * leaves. Any other account goes to the bind page. A null entity only shows the tip.
     */
    private void handleLoginResult(AccountVo entity, String tip, String errorCode, String exp) {
        if (entity != null && entity.getAlertWinInfo() != null) {
            PunishAlertDialog dialog = PunishAlertDialog.create(getActivity(), entity.getAlertWinInfo().getPunishTitle(),
                    entity.getAlertWinInfo().getPunishDesc(), entity.getAlertWinInfo().getRetButtons());
            dialog.setOnButtonClickListener(new PunishAlertDialog.OnButtonClickListener() {
                @Override
                public boolean onButtonClick(PunishAlertDialog alert, UserPunishBtnVo button, int index) {
                    // Only buttons 0 and 1 are logged; any other index does nothing here.
                    switch (index) {
                        case 0:
                            ActionLogWriter.logAction(AppHelper.app().getContext(), "PAGELOGIN", "loginDialogKnowClick", "abtest", getAbTest());
                            break;
                        case 1:
                            ActionLogWriter.logAction(AppHelper.app().getContext(), "PAGELOGIN", "loginDialogReasonClick", "abtest", getAbTest());
                            break;
                    }
                    return false;
                }
            });
            dialog.show();
            ActionLogWriter.logAction(AppHelper.app().getContext(), "PAGELOGIN", "loginDialogShow", "abtest", getAbTest());
            return;
        }
        if (entity != null) {
            loginViewData.setPPU(entity.getPpu());
            loginViewData.setUID(entity.getUid());
            loginViewData.setIsPay(entity.isNeedPay());
            loginViewData.setNeedPayMoney(entity.getNeedPayMoney());
            loginViewData.setResultPayMoney(entity.getResultPayMoney());
            loginViewData.setHeaderImage(entity.getHeadImg());
            loginViewData.setNickName(entity.getNickName());
            // isBind is stored as 1 or 0 rather than as a boolean.
            if (entity.isBind()) {
                loginViewData.setIsBind(1);
            } else {
                loginViewData.setIsBind(0);
            }
            ActionLogWriter.logAction(AppHelper.app().getContext(),
                    "PAGELOGIN",
                    "LOGININVOKELOGINSUCCESS",
                    "isReg", String.valueOf(entity.isRegister()),
                    "isBind", String.valueOf(entity.isBind),
                    "ppuSize", entity.getPpu() == null ? "-1" : String.valueOf(entity.getPpu().length()),
                    "userstatus", String.valueOf(entity.getUserstatus())
            );

            // Any positive status records isRegister, but only status 2 leaves here; other
            // statuses fall through to the registration check below.
            if (entity.getUserstatus() > 0) {
                loginViewData.setIsRegister(entity.isRegister() ? 1 : 0);

                if (entity.getUserstatus() == 2) {
                    // 写入登录信息并清除磁盘缓存后，跳转绑定页
                    applyLoginInfoAndClearCache();
                    saveLoginViewData(loginViewData);

                    Bundle bundle = new Bundle();
                    bundle.putParcelable("data", loginViewData);
                    bundle.putString("bindType", "2");
                    bundle.putString("oldProcess", "1");
                    bundle.putSerializable("TARGET", target);
                    bundle.putString("LOGIN_TOKEN", loginToken);
                    bundle.putInt("OPERATE_TYPE", operateType);
                    RouteBus bus = RouteBusProvider.create();
                    bus.setGroup("core");
                    bus.setPageType("loginBind");
                    bus.setAction("jump");
                    bus.setExtras(bundle);
                    bus.navigate(getContext());

                    jumpedToBind = true;

                    finishActivity();
                    return;
                }
            }

            // A registered user has WXInfo and the account saved, and the mainApp loginImRemote
            // action is requested with type login_isRegister.
            if (entity.isRegister()) {
                // save login info
                saveLoginInfo();

                LoginStepRecorder.onRegisteredUser();

                loginViewData.setIsRegister(1);

                ApiRequest bean = ApiDispatcher.getInstance().newRequest();
                bean.module = "mainApp";
                bean.controller = "loginInfo";
                bean.action = "loginImRemote";
                bean.params = new Bundle();
                bean.params.putString("type", "login_isRegister");
                bean.send(null);

                // operateType 2 maps to login type 1; every other value maps to 6.
                if (operateType == 2) {
                    LoginTypeState.loginType = 1;
                } else {
                    LoginTypeState.loginType = 6;
                }

                // If there is no previous uid, or the same uid logs in again, the activity simply
                // finishes. A different user restarts at the main page in a cleared task, but only
                // while the fragment is still added.
                if (StringUtil.isNullOrEmpty(UserLoginInfo.getInstance().getPRE_UID())
                        ||  UserLoginInfo.getInstance().getPRE_UID().equals(entity.getUid())) {
                    finishActivity();
                } else {
                    if (isAdded()) {
                        RouteBus bus = RouteBusProvider.create();
                        bus.setGroup("core");
                        bus.setPageType("mainPage");
                        bus.setAction("jump");
                        bus.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        bus.navigate(getActivity());

                        finishActivity();
                    }
                }

                // Pay state is written after navigation has been requested, on both branches
                // above.
                UserLoginInfo.getInstance().setIsPay(entity.isNeedPay(), entity.getNeedPayMoney(), entity.getResultPayMoney());
            } else {
                // An unregistered account opens the bind page with bindType "1" and the same
                // extras as the status-2 path.
                LoginStepRecorder.onUnregisteredUser();

                loginViewData.setIsRegister(0);

                Bundle bundle = new Bundle();
                bundle.putParcelable("data", loginViewData);
                bundle.putString("bindType", "1");
                bundle.putString("oldProcess", "1");
                bundle.putSerializable("TARGET", target);
                bundle.putString("LOGIN_TOKEN", loginToken);
                bundle.putInt("OPERATE_TYPE", operateType);
                RouteBus bus = RouteBusProvider.create();
                bus.setGroup("core");
                bus.setPageType("loginBind");
                bus.setAction("jump");
                bus.setExtras(bundle);
                bus.navigate(getContext());

                jumpedToBind = true;

                finishActivity();
            }
        } else {
            // Null entity: a warning toast shows the tip, and the error code and exp are logged.
            ToastUtil.make(tip, ToastStyle.WARNING).show();
            app.util.LogUtil.debug("testdev", "fail .. ");
            ActionLogWriter.logAction(AppHelper.app().getContext(), "PAGELOGIN", "LOGININVOKELOGINFAIL", "errMsg", tip, "errCode", errorCode, "errExp", exp);
        }
    }

    public void setNeedLogin(boolean needLogin) {
        this.needLogin = needLogin;
    }

    public static void saveLoginViewData(LoginViewData viewData) {

    }

    /**
     * Replaces any stored WXInfo rows with the current one; DAO errors are swallowed so
     * UserLoginInfo is still updated, and with no provider only UserLoginInfo is written.
     */
    private void saveLoginInfo() {
        AbstractDao dao = null;
        if (AppUrlConfig.wxInfoProvider != null) {
            dao = AppUrlConfig.wxInfoProvider.getWxInfoDao();
        }
        if (dao != null) {
            try {
                dao.deleteAll();
                dao.insertOrReplace(getOrCreateWxInfo());
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
        UserLoginInfo.getInstance().setPPU(loginViewData.getPPU());
        UserLoginInfo.getInstance().setUID(loginViewData.getUID());
        UserLoginInfo.getInstance().setPortrait(loginViewData.getHeaderImage());
        UserLoginInfo.getInstance().setNickName(loginViewData.getNickName());
        UserLoginInfo.getInstance().setIsPay(loginViewData.isPay(), loginViewData.getNeedPayMoney(), loginViewData.getResultPayMoney());
    }

    /**
     * Writes the same UserLoginInfo fields as saveLoginInfo without touching the DAO, then clears
     * the login disk cache.
     */
    private void applyLoginInfoAndClearCache() {
        UserLoginInfo.getInstance().setPPU(loginViewData.getPPU());
        UserLoginInfo.getInstance().setUID(loginViewData.getUID());
        UserLoginInfo.getInstance().setPortrait(loginViewData.getHeaderImage());
        UserLoginInfo.getInstance().setNickName(loginViewData.getNickName());
        UserLoginInfo.getInstance().setIsPay(loginViewData.isPay(), loginViewData.getNeedPayMoney(), loginViewData.getResultPayMoney());
        UserLoginInfo.getInstance().clearLoginDataDiskCache();
    }

    /**
     * Returns true only when the WeChat API holder exists, the com.tencent.mm package is
     * installed, and none of its signatures match the expected one. An absent API or package gives
     * false.
     */
    public static boolean isNonOfficialWechatInstalled() {
        if (WxApiHolder.getWxApi() != null) {
            Signature[] signatures;
            try {
                PackageInfo packageInfo = AppHelper.app().getContext().getPackageManager().getPackageInfo("com.tencent.mm", PackageManager.GET_SIGNATURES);
                if(packageInfo == null) {
                    return false;
                }
                signatures = packageInfo.signatures;
            } catch (PackageManager.NameNotFoundException e) {
                return false;
            }
            // Always called with checking on, so the bypass branch in verifyWechatSignature is not
            // taken from here.
            boolean verified = verifyWechatSignature(signatures, true);
            return !verified;
        }
        return false;
    }

    /**
     * With checking off it returns true at once. Otherwise each signature's lower-cased character
     * form is compared against the fixed expected value, and the first match returns true.
     */
    private static boolean verifyWechatSignature(Signature[] signatures, boolean checkSignature) {
        if(!checkSignature) {
            Log.d("MicroMsg.SDK.WXMsgImplComm", "ignore wechat app signature validation");
            return true;
        }

        for(int i = 0; i < signatures.length; i++) {
            String signatureString = signatures[i].toCharsString().toLowerCase();
            Log.d("MicroMsg.SDK.WXMsgImplComm", "check signature:" + signatureString);
            if(signatureString.equals("308202eb30820254a00302010202044d36f7a4300d06092a864886f70d01010505003081b9310b300906035504061302383631123010060355040813094775616e67646f6e673111300f060355040713085368656e7a68656e31353033060355040a132c54656e63656e7420546563686e6f6c6f6779285368656e7a68656e2920436f6d70616e79204c696d69746564313a3038060355040b133154656e63656e74204775616e677a686f7520526573656172636820616e6420446576656c6f706d656e742043656e7465723110300e0603550403130754656e63656e74301e170d3131303131393134333933325a170d3431303131313134333933325a3081b9310b300906035504061302383631123010060355040813094775616e67646f6e673111300f060355040713085368656e7a68656e31353033060355040a132c54656e63656e7420546563686e6f6c6f6779285368656e7a68656e2920436f6d70616e79204c696d69746564313a3038060355040b133154656e63656e74204775616e677a686f7520526573656172636820616e6420446576656c6f706d656e742043656e7465723110300e0603550403130754656e63656e7430819f300d06092a864886f70d010101050003818d0030818902818100c05f34b231b083fb1323670bfbe7bdab40c0c0a6efc87ef2072a1ff0d60cc67c8edb0d0847f210bea6cbfaa241be70c86daf56be08b723c859e52428a064555d80db448cdcacc1aea2501eba06f8bad12a4fa49d85cacd7abeb68945a5cb5e061629b52e3254c373550ee4e40cb7c8ae6f7a8151ccd8df582d446f39ae0c5e930203010001300d06092a864886f70d0101050500038181009c8d9d7f2f908c42081b4c764c377109a8b2c70582422125ce545842d5f520aea69550b6bd8bfd94e987b75a3077eb04ad341f481aac266e89d3864456e69fba13df018acdc168b9a19dfd7ad9d9cc6f6ace57c746515f71234df3a053e33ba93ece5cd0fc15f3e389a3f365588a9fcb439e069d3629cd7732a13fff7b891499")) {
                Log.d("MicroMsg.SDK.WXMsgImplComm", "pass");
                return true;
            }
        }

        return false;
    }

    /**
     * Safe to call when detached; no navigation happens in that case.
     */
    private void finishActivity() {
        if (getActivity() != null) {
            getActivity().finish();
        }
    }

    /**
     * Creates the WXInfo on first use, so the field writes in handleWechatLoginResult and the
     * reads in requestLogin never see null.
     */
    private WXInfo getOrCreateWxInfo() {
        if (loginViewData.getWxInfo() == null) {
            loginViewData.setWxInfo(new WXInfo());
        }
        return loginViewData.getWxInfo();
    }

    /**
     * The abTest passed in is the reg-package token type, or "0" when that request failed.
     */
    private void logLoginShow(String abTest) {
        ActionLogWriter.logAction(AppHelper.app().getContext(), "PAGELOGIN", "LOGINSHOW", "loginSource", String.valueOf(loginSource), "abtest", abTest);
    }

    /**
     * A host that is not a WeChatLoginActivity throws inside the try and is caught, so the value
     * is simply not stored.
     */
    private void setActivityAbTest(String abTest) {
        try {
            if (getActivity() != null) {
                ((WeChatLoginActivity) getActivity()).setShowRegPackage(abTest);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns "0" when the fragment is detached or the host is not a WeChatLoginActivity.
     */
    private String getAbTest() {
        try {
            if (getActivity() != null) {
                return ((WeChatLoginActivity) getActivity()).getShowRegPackage();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "0";
    }
}
