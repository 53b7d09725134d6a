/*
 * Hosts a login page in one of two fragments. It sets LoginTypeState.loginType to 6, adds an
 * AccountLoginFragment when account login is enabled and no ppu is stored, and otherwise shows a
 * LoginFragment built from the route parameters. On finish it reports the login outcome and resets
 * LoginFlowHelper, unless the LoginFragment has jumped to binding. Every back path, including the
 * head-bar left button, first clears stored user info when mIsNeedRealLogin is true. The head-bar
 * right text, when enabled by config, routes to the debug QR login page.
 */
package com.ralsavex.login.page;

import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import lego.client.ActionLogWriter;
import com.ralsavex.base.page.BaseActivity;
import com.ralsavex.login.vo.LoginTypeInfoVo;
import com.ralsavex.login.vo.UserLoginInfo;
import com.ralsavex.zzrouter.annotation.Route;
import com.ralsavex.zzrouter.annotation.RouteParam;
import com.ralsavex.zzrouter.vo.RouteBus;

import lib.module.login.R;
import login.config.AppUrlConfig;
import lib.modules.login.helper.LoginFlowHelper;
import app.shared.login.core.state.LoginTypeState;
import app.router.RouteBusProvider;
import api.router.ApiDispatcher;
import api.router.invoke.ApiRequest;
import lib.common.util.helper.AppHelper;

import java.io.Serializable;

@Route(action = "jump", pageType = "loginWechat", tradeLine = "core")
@RouteParam
public class WeChatLoginActivity extends BaseActivity {

    private View rootView;
    /**
     * Passed to the LoginFragment and copied into the outcome report.
     */
    @RouteParam(name = "LOGIN_TOKEN")
    String loginToken;
    /**
     * 登录来源
     */
    @RouteParam(name = "LOGIN_SOURCE")
    int loginSource = 0;
    /**
     * Starts as "0" and is read and written only through the public getter and setter below.
     */
    @RouteParam(name = "REG_PACKAGE")
    private String showRegPackage = "0";

    /**
     * Passed to the LoginFragment as its target and carried in the report as its objects.
     */
    @RouteParam(name = "TARGET")
    Serializable rememberObjs;

    /**
     * Passed to the LoginFragment. The value 2 marks the report as a kick.
     */
    @RouteParam(name = "OPERATE_TYPE")
    int operateType = 0;
    /**
     * 为true时，离开登录页会清除用户信息
     */
    @RouteParam(name = "isNeedRealLogin")
    boolean mIsNeedRealLogin = true;
    /**
     * Stays null when the account-login fragment is used instead, and then finish always reports.
     */
    private LoginFragment loginFragment;

    /**
     * Removes stored user info through removeUserInfo(false), but only when mIsNeedRealLogin is
     * true. Otherwise user info is kept on leaving.
     */
    private void clearLoginInfo() {
        if (mIsNeedRealLogin) {
            UserLoginInfo.getInstance().removeUserInfo(false);
        }
    }

    /**
     * Logs whether a user is logged in, then sends a LoginTypeInfoVo as the "vo" parcelable under
     * login/state/success. The success flag comes from haveLogged(), so a report is sent even when
     * not logged in. The kick flag is operateType == 2, so 2 gives true and 0 gives false.
     */
    private void reportLoginSuccess() {
        ActionLogWriter.logAction(AppHelper.app().getApplication(), "keyInfo", "loginfinish", "hasLogin", UserLoginInfo.getInstance().haveLogged() + "");
        LoginTypeInfoVo typeInfo = new LoginTypeInfoVo();
        typeInfo.setType(LoginTypeState.loginType);
        typeInfo.setKick(operateType == 2);
        typeInfo.setIsLoginSuccess(UserLoginInfo.getInstance().haveLogged());
        typeInfo.setLoginToken(this.loginToken);
        typeInfo.setObjects(rememberObjs);
        Bundle bundle = new Bundle();
        bundle.putParcelable("vo", typeInfo);
        ApiRequest analyticsEvent = ApiDispatcher.getInstance().newRequest();
        analyticsEvent.module = "login";
        analyticsEvent.controller = "state";
        analyticsEvent.action = "success";
        analyticsEvent.params = bundle;
        analyticsEvent.send(null);
        // The flow is told it finished first, then reset. Reordering would drop the login type
        // before the finish sees it.
        LoginFlowHelper.onLoginFinished();
        LoginFlowHelper.reset();
    }

    /**
     * The scan-login text is styled and shown only when qrLoginEnabled is set. Otherwise its
     * visibility is left as the layout defines it.
     */
    public void initHeadBar() {
        findViewById(R.id.img_head_bar_left).setOnClickListener(this);
        // 扫码登录
        TextView tvScanLogin = (TextView) findViewById(R.id.tv_head_bar_right);
        if (AppUrlConfig.qrLoginEnabled) {
            tvScanLogin.setOnClickListener(this);
            tvScanLogin.setTextColor(0xFFFF5555);
            tvScanLogin.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            tvScanLogin.setText("微信扫码登录");
            tvScanLogin.setVisibility(View.VISIBLE);
        }
    }

    public String getShowRegPackage() {
        return showRegPackage;
    }

    public void setShowRegPackage(String showRegPackage) {
        this.showRegPackage = showRegPackage;
    }

    /**
     * super.finish() runs first and the report follows. The report is skipped only when a
     * LoginFragment exists and its jumpedToBind flag is true.
     */
    @Override
    public void finish() {
        super.finish();
        if (loginFragment == null || !loginFragment.jumpedToBind) {
            reportLoginSuccess();
        }
    }

    @Override
    public void onBack() {
        // User info is cleared before the base class handles back.
        clearLoginInfo();
        super.onBack();
    }

    @Override
    public void onBackPressed() {
        // Same clearing before the system back handling.
        clearLoginInfo();
        super.onBackPressed();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int id = v.getId();
        // The left button clears info and then finishes, and finish still sends the outcome
        // report.
        if (id == R.id.img_head_bar_left) {
            clearLoginInfo();
            finish();
        } else if (id == R.id.tv_head_bar_right) {
            // Opens the debug/qrlogin page on top of this one without finishing it.
            RouteBus routeBus = RouteBusProvider.newRoute();
            routeBus.setTradeLine("debug");
            routeBus.setPageType("qrlogin");
            routeBus.setAction("jump");
            routeBus.navigate(WeChatLoginActivity.this);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.loginlib_activity_login_head_bar);
        initHeadBar();
        // Set before either fragment is created. reportLoginSuccess later reads this value for the
        // report's type.
        LoginTypeState.loginType = 6;
        rootView = findViewById(R.id.root_view);
        // An empty ppu means no stored ticket, and only then is the account-login path taken.
        if (AppUrlConfig.accountLoginEnabled && TextUtils.isEmpty(UserLoginInfo.getInstance().getPpu())) {
            // After recreation the fragment manager restores the added fragment, so adding it
            // again would stack a duplicate. The other branch uses replace, which swaps out any
            // restored fragment.
            if (savedInstanceState == null) {
                AccountLoginFragment fragment = new AccountLoginFragment();
                // The account fragment goes into the window content view, not into root_view.
                getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitAllowingStateLoss();
            }
        } else {
            loginFragment = new LoginFragment();
            // Route parameters are copied into the fragment before the transaction commits.
            loginFragment.setOperateType(operateType);
            loginFragment.setNeedLogin(mIsNeedRealLogin);
            loginFragment.setLoginSource(loginSource);
            loginFragment.setLoginToken(loginToken);
            loginFragment.setTarget(rememberObjs);
            getSupportFragmentManager().beginTransaction().replace(R.id.root_view, loginFragment).commitAllowingStateLoss();
        }
    }
}
