/*
 * Routed screen for binding a phone number during login. It chooses a bind fragment from the
 * bindType route parameter and turns layout changes into keyboard show and hide calls. Route
 * parameters are injected into the fields: operate type, login token, remembered objects, view
 * data and the old-process flag. They are read both when building the fragment and in
 * reportLoginFinish. The back press and the header back button clear user info first. Every call
 * to finish posts the login outcome through ApiDispatcher and then resets LoginFlowHelper.
 */
package com.ralsavex.login.page;

import android.os.Bundle;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.TextView;

import com.ralsavex.base.page.BaseActivity;
import com.ralsavex.login.vo.LoginTypeInfoVo;
import com.ralsavex.login.vo.LoginViewData;
import com.ralsavex.login.vo.UserLoginInfo;
import com.ralsavex.zzrouter.annotation.Route;
import com.ralsavex.zzrouter.annotation.RouteParam;

import api.router.ApiDispatcher;
import api.router.invoke.ApiRequest;
import app.shared.login.core.state.LoginTypeState;
import lego.client.ActionLogWriter;
import lib.kit.login.core.LoginIdRes;
import lib.kit.login.core.LoginLayoutRes;
import lib.modules.login.helper.LoginFlowHelper;
import lib.common.util.helper.AppHelper;

import java.io.Serializable;

/**
 * Package: com.ralsavex.login.page
 * Description: Bind Activity
 */
@Route(action = "jump", pageType = "loginBind", tradeLine = "core")
@RouteParam
public class BindActivity extends BaseActivity implements View.OnClickListener{

    /**
     * This listener is notified from the global layout listener in onCreate; the calls are skipped
     * while it is null.
     */
    private LoginActivity.SoftKeyboardListener keyboardListener;

    @RouteParam
    String bindType;

    @RouteParam(name = "OPERATE_TYPE")
    int operatorType;

    @RouteParam(name = "LOGIN_TOKEN")
    String loginToken;

    @RouteParam(name = "TARGET")
    Serializable rememberObjs;

    @RouteParam(name = "data")
    LoginViewData loginViewData;

    @RouteParam(name = "oldProcess")
    String oldProcess;

    private View rootView;

    private void clearUserInfo() {
        UserLoginInfo.getInstance().removeUserInfo(false);
    }

    @Override
    public void finish() {
        // The report runs before super.finish on every finish, including the finish triggered by
        // the header button.
        reportLoginFinish();
        super.finish();
    }

    public void onBackClick() {
        clearUserInfo();
        super.onBackPressed();
    }

    @Override
    public void onBackPressed() {
        clearUserInfo();
        super.onBackPressed();
    }

    private void reportLoginFinish() {
        // hasLogin is logged as the string form of haveLogged(), so its value is "true" or
        // "false".
        ActionLogWriter.logAction(AppHelper.app().getContext(), "keyInfo", "loginfinish", "hasLogin", "" + UserLoginInfo.getInstance().haveLogged());
        LoginTypeInfoVo loginTypeInfoVo = new LoginTypeInfoVo();
        loginTypeInfoVo.setType(LoginTypeState.loginType);
        // Operate type 2 is reported as a kick. The same value puts the hosted fragment into
        // settings or register-flow mode in onCreate.
        loginTypeInfoVo.setKick(operatorType == 2);
        loginTypeInfoVo.setIsLoginSuccess(UserLoginInfo.getInstance().haveLogged());
        loginTypeInfoVo.setLoginToken(loginToken);
        loginTypeInfoVo.setObjects(rememberObjs);
        Bundle bundle = new Bundle();
        bundle.putParcelable("vo", loginTypeInfoVo);
        ApiRequest event = ApiDispatcher.getInstance().newRequest();
        event.module = "login";
        event.controller = "state";
        event.action = "success";
        event.params = bundle;
        event.send(null);
        LoginFlowHelper.onLoginFinished();

        // Only the exact string "1" triggers the old-process hook. reset runs afterwards in every
        // case.
        if ("1".equals(oldProcess)) {
            LoginFlowHelper.onOldProcessFinished();
        }

        LoginFlowHelper.reset();
    }

    public void setupHeader(){
        TextView title = (TextView)findViewById(LoginIdRes.tv_head_bar_title);
        title.setText("绑定手机号");

        View left = findViewById(LoginIdRes.img_head_bar_left);
        left.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == LoginIdRes.img_head_bar_left) {
            clearUserInfo();
            finish();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LoginLayoutRes.activity_bind);
        setupHeader();
        // Sets the shared login type to 6. reportLoginFinish reads this value as the reported
        // type.
        LoginTypeState.loginType = 6;

        rootView = findViewById(LoginIdRes.root_view);
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Detects the keyboard from a height gap: the window root's height minus this
                // view's height. For example, 2000 minus 1300 gives 700, which is over the 100
                // threshold, so show is called. A gap of 100 or less counts as hidden. This runs
                // on every layout pass, so show or hide can be called many times in a row.
                int rootViewHeight = rootView.getRootView().getHeight();
                int keyboardHeight = rootViewHeight - rootView.getHeight();
                if (keyboardHeight > 100) {
                    if (keyboardListener != null) {
                        keyboardListener.show();
                    }
                } else {
                    if (keyboardListener != null) {
                        keyboardListener.hide();
                    }
                }
            }
        });

        // bindType "2" hosts the phone-only bind fragment, which also receives the operate type
        // and runs in settings mode when that type is 2. bindType "1" hosts LoginBindFragment,
        // which runs in register-flow mode when the type is 2. Any other value leaves the
        // container empty.
        if ("2".equals(bindType)) {
            Bundle args = new Bundle();
            args.putParcelable("data", loginViewData);
            args.putInt("OPERATE_TYPE", operatorType);
            LoginOnlyBindPhoneFragment loginOnlyBindPhoneFragment=new LoginOnlyBindPhoneFragment();
            loginOnlyBindPhoneFragment.setArguments(args);
            loginOnlyBindPhoneFragment.setFromSettings(operatorType == 2?true:false);
            // commitAllowingStateLoss lets the transaction go through even after the state has
            // been saved. The fragment change may then be lost if the activity is restored.
            getSupportFragmentManager().beginTransaction().replace(
                    LoginIdRes.root_view, loginOnlyBindPhoneFragment
            ).commitAllowingStateLoss();
        } else if("1".equals(bindType)){
            Bundle args = new Bundle();
            args.putParcelable("data", loginViewData);
            LoginBindFragment loginBindFragment = new LoginBindFragment();
            loginBindFragment.setArguments(args);
            loginBindFragment.setRegisterFlow(operatorType == 2);
            getSupportFragmentManager().beginTransaction().replace(
                    LoginIdRes.root_view, loginBindFragment
            ).commitAllowingStateLoss();
        }
    }
}
