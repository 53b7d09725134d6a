/*
 * Hosts the login screen: static helpers pack a Bundle and navigate through the router bus, and
 * the router fills the annotated fields from those extras. onCreate picks a fragment. With account
 * login enabled and an empty ppu, it adds AccountLoginFragment, but only on first creation.
 * Otherwise, on every creation, it installs a LoginVerifyFragment configured from operateType,
 * mIsNeedRealLogin and loginSource. A layout listener turns changes in the root view's height into
 * show and hide calls on softKeyboardListener. Closing the screen through the header's back button
 * or the system back key clears stored user info when mIsNeedRealLogin is true. notifyLoginSuccess
 * sends the result to the API dispatcher and the event bus.
 */
package com.ralsavex.login.page;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.EditText;
import android.widget.TextView;

import com.ralsavex.base.page.BaseActivity;
import com.ralsavex.im.sdk.utils.StringUtil;
import com.ralsavex.login.vo.LoginTypeInfoVo;
import com.ralsavex.login.vo.UserLoginInfo;
import com.ralsavex.zzrouter.annotation.Route;
import com.ralsavex.zzrouter.annotation.RouteAuth;
import com.ralsavex.zzrouter.annotation.RouteParam;
import com.ralsavex.zzrouter.vo.RouteBus;
import com.ralsavex.zzrouter.vo.RouteBuilder;

import app.core.login.R;
import app.login.LoginManager;
import app.shared.login.core.state.LoginTypeState;
import api.router.ApiDispatcher;
import api.router.invoke.ApiRequest;
import login.base.BusUtils;
import login.config.AppUrlConfig;
import login.model.LoginTypeHolder;
import lib.common.util.helper.AppHelper;
import app.router.RouteBusProvider;

import java.io.Serializable;

@Route(action = "jump", pageType = "loginVerify", tradeLine = "core")
@RouteAuth(auth = 1)
@RouteParam
public class LoginActivity extends BaseActivity {

    /**
     * Set only by showVerifyFragment, so it stays null on the account-login path; onActivityResult
     * passes every result on to it.
     */
    private LoginVerifyFragment verifyFragment;
    private View rootView;

    /**
     * Checked for null before each callback, because the layout listener fires on every layout
     * pass.
     */
    private SoftKeyboardListener softKeyboardListener;

    public interface SoftKeyboardListener {
        void show();

        void hide();
    }

    /**
     * Becomes the verify fragment's page mode; the value 2 marks the login as a kick when success
     * is reported.
     */
    @RouteParam(name = "OPERATE_TYPE")
    private int operateType = 0;

    @RouteParam(name = "LOGIN_TOKEN")
    String loginToken;

    @RouteParam(name = "TARGET")
    Serializable rememberObjs;

    /**
     * Defaults to true when the extra is absent; it both sets the verify fragment's show flag and
     * decides whether leaving the screen clears UserLoginInfo.
     */
    @RouteParam(name = "isNeedRealLogin")
    private boolean mIsNeedRealLogin = true;

    @RouteParam(name = "LOGIN_SOURCE")
    private int loginSource = 0;

    /**
     * Defaults to "0" and is carried across recreation by onSaveInstanceState and
     * onRestoreInstanceState.
     */
    @RouteParam(name = "REG_PACKAGE")
    private String showRegPackage = "0";

    public static void launchLogin(Context context, int type) {
        routeToLogin(context, type, 0, null, null, 0);
    }

    public static void launchLoginWithToken(Context context, int type, int operateType, String loginToken, Serializable obj) {
        routeToLogin(context, type, operateType, loginToken, obj, 0);
    }

    /**
     * LOGIN_TOKEN is put only when the token is non-empty, so the field keeps its default. TARGET
     * is always put, even as null; LOGIN_SOURCE is 0 from both wrappers.
     */
    public static void routeToLogin(Context context, int type, int operateType,
                                    String loginToken, Serializable obj, int loginSource) {
        Bundle bundle = new Bundle();
        bundle.putInt("OPERATE_TYPE", operateType);
        if (!StringUtil.isEmpty(loginToken)) {
            bundle.putString("LOGIN_TOKEN", loginToken);
        }
        bundle.putSerializable("TARGET", obj);
        bundle.putInt("LOGIN_SOURCE", loginSource);
        RouteBuilder builder = RouteBusProvider.create();
        builder.setTradeLine("core");
        builder.setPageType("login");
        builder.setAction("jump");
        RouteBus bus = (RouteBus) builder;
        bus.putExtras(bundle);
        bus.navigate(context);
    }

    @Deprecated // 不建议使用此方法进入登录界面
    public static void launchWithRealLogin(Context context, boolean isNeedRealLogin){
        Bundle bundle = new Bundle();
        bundle.putBoolean("isNeedRealLogin",isNeedRealLogin);
        RouteBuilder builder = RouteBusProvider.create();
        builder.setTradeLine("core");
        builder.setPageType("login");
        builder.setAction("jump");
        RouteBus bus = (RouteBus) builder;
        bus.putExtras(bundle);
        bus.navigate(context);
    }

    private void showVerifyFragment() {
        verifyFragment = new LoginVerifyFragment();
        verifyFragment.setPageMode(operateType);
        verifyFragment.setShowFlag(mIsNeedRealLogin);
        verifyFragment.setLoginSource(loginSource);
        // Replaces whatever is in root_view and skips the back stack, so onBack sees a count of
        // zero. commitAllowingStateLoss lets the commit go through even after state has been
        // saved.
        getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.root_view, verifyFragment)
                .disallowAddToBackStack()
                .commitAllowingStateLoss();
    }


    /**
     * 需要真实登录时，用户返回则移除掉 UserLoginInfo 里数据
     */
    private void clearUserInfoIfNeeded() {
        if (mIsNeedRealLogin) {
            UserLoginInfo.getInstance().removeUserInfo(false);
        }
    }

    public void initHeadBar() {
        findViewById(R.id.img_head_bar_left).setOnClickListener(this);
        TextView tvWxQuickLogin = (TextView) findViewById(R.id.tv_head_bar_right);
        // The right header item stays in its layout state, with no listener, unless QR login is
        // enabled.
        if (AppUrlConfig.qrLoginEnabled) {
            tvWxQuickLogin.setOnClickListener(this);
            tvWxQuickLogin.setTextColor(0xffff5555);
            tvWxQuickLogin.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            tvWxQuickLogin.setText("微信扫码登录");
            tvWxQuickLogin.setVisibility(View.VISIBLE);
        }
    }

    public void notifyLoginSuccess() {
        // 登录成功，发布广播消息。
        LoginTypeInfoVo vo = new LoginTypeInfoVo();
        vo.setType(LoginTypeState.loginType);
        // True only for operateType 2; any other value, including the default 0, reports no kick.
        vo.setKick(operateType == 2);
        // Reads the live login state instead of assuming success, so the broadcast can report a
        // login that did not complete.
        vo.setIsLoginSuccess(UserLoginInfo.getInstance().haveLogged());
        vo.setLoginToken(loginToken);
        vo.setObjects(rememberObjs);

        Bundle bundle = new Bundle();
        bundle.putParcelable("vo", vo);

        ApiRequest event = ApiDispatcher.getInstance().newRequest();
        event.module = "login";
        event.controller = "state";
        event.action = "success";
        event.params = bundle;
        // The same vo is dispatched here, then LoginManager refreshes, then a holder wrapping vo
        // is posted on the bus.
        event.send(null);

        LoginManager.getInstance().refresh();
        LoginTypeHolder holder = new LoginTypeHolder();
        holder.loginTypeInfo = vo;
        BusUtils.postBus(holder);
    }

    public void finish() {
        super.finish();
    }

    @Override
    public void onBack() {
        // Clears user info only when no back-stack entries remain, meaning this back step leaves
        // the screen.
        if (getSupportFragmentManager().getBackStackEntryCount() == 0) {
            clearUserInfoIfNeeded();
        }
        super.onBack();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        verifyFragment.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        // Does not call super; it always runs the clear check and finishes, whatever the fragment
        // back stack holds.
        clearUserInfoIfNeeded();
        finish();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int i = v.getId();
        if (i == R.id.img_head_bar_left) {
            clearUserInfoIfNeeded();
            finish();
        } else if (i == R.id.tv_head_bar_right) {
            RouteBuilder builder = RouteBusProvider.create();
            builder.setTradeLine("debug");
            builder.setPageType("qrlogin");
            builder.setAction("jump");
            ((RouteBus) builder).navigate(this);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.loginlib_activity_login_head_bar);
        initHeadBar();

        // Sets the shared login type before any fragment is created, so notifyLoginSuccess later
        // reports type 6.
        LoginTypeState.loginType = 6;

        rootView = findViewById(R.id.root_view);
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

            @Override
            public void onGlobalLayout() {
                // 根视图与内容视图高度差超过 100 视为软键盘弹出
                int heightDiff = rootView.getRootView()
                        .getHeight() - rootView.getHeight();
                // The threshold is in pixels. Example: a root height of 1920 and a content height
                // of 1200 give a difference of 720, so show() is called; a difference of 60 calls
                // hide().
                boolean isSoftKeyboardShown = heightDiff > 100;
                if (isSoftKeyboardShown) {
                    if (softKeyboardListener != null) {
                        softKeyboardListener.show();
                    }
                } else {
                    if (softKeyboardListener != null) {
                        softKeyboardListener.hide();
                    }
                }
            }
        });
        // 启用账号登录流程，且 ppu 为空的情况下，启用账号登录
        if (AppUrlConfig.accountLoginEnabled && TextUtils.isEmpty(UserLoginInfo.getInstance().getPpu())) {
            // On recreation the fragment manager restores the added fragment, so adding it again
            // would stack a duplicate.
            if (null == savedInstanceState) {
                AccountLoginFragment accountLoginFragment = new AccountLoginFragment();
                getSupportFragmentManager()
                        .beginTransaction()
                        .add(android.R.id.content, accountLoginFragment)
                        .commitAllowingStateLoss();
            }
        } else {
            // Runs on recreation too; replace swaps out any restored instance instead of stacking
            // a second one.
            showVerifyFragment();
        }
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        if (savedInstanceState != null) {
            // Falls back to "0" when the key is missing from the saved state.
            showRegPackage = savedInstanceState.getString("REG_PACKAGE", "0");
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Resets the busy indicator each time the screen returns to the foreground.
        setOnBusy(false);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (outState != null) {
            outState.putString("REG_PACKAGE", showRegPackage);
        }
    }

    public boolean onTouchEvent(MotionEvent motionEvent) {
        View selfView = getCurrentFocus();
        // Hides the keyboard only when the focused view is an EditText.
        if (selfView != null && selfView instanceof EditText) {
            AppHelper.getInstance().hideSoftInput(selfView.getWindowToken());
        }
        // Always reports the touch as handled.
        return true;
    }

    @Override
    public boolean needSlideBack() {
        // Turns off the base activity's slide-to-go-back behaviour for this screen.
        return false;
    }
}
