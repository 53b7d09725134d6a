/*
 * Routed screen that hosts BindWechatFragment during login and passes the injected user info to it
 * as the data argument. It sets the shared login type to 6. On every finish it reports the login
 * outcome through ApiDispatcher and then resets LoginFlowHelper. The outcome includes the type, a
 * kick flag from operate type 2, the logged-in state, the token and the remembered objects. The
 * back press and the header back button clear user info before leaving.
 */
package com.ralsavex.login.page;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.ralsavex.base.page.BaseActivity;
import com.ralsavex.login.vo.LoginTypeInfoVo;
import com.ralsavex.login.vo.UserLoginInfo;
import com.ralsavex.login.vo.VerifyCaptchaLoginResultVo;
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
 * Description: BindWechat Activity
 */
@Route(action = "jump", pageType = "loginBindWechat", tradeLine = "core")
@RouteParam
public class BindWechatActivity extends BaseActivity {

    @RouteParam(name = "data")
    VerifyCaptchaLoginResultVo.UserInfoBean userInfo;

    @RouteParam(name = "OPERATE_TYPE")
    int operatorType;

    @RouteParam(name = "LOGIN_TOKEN")
    String loginToken;

    @RouteParam(name = "TARGET")
    Serializable rememberObjs;

    private void clearUserInfo() {
        UserLoginInfo.getInstance().removeUserInfo(false);
    }

    @Override
    public void finish() {
        // Reporting is tied to finish, so it also runs when the header button closes the page.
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
        // Unlike the phone bind screen, this report checks no old-process flag. The finish hook
        // and reset run unconditionally.
        ActionLogWriter.logAction(AppHelper.app().getContext(), "keyInfo", "loginfinish", "hasLogin", "" + UserLoginInfo.getInstance().haveLogged());
        LoginTypeInfoVo loginTypeInfoVo = new LoginTypeInfoVo();
        loginTypeInfoVo.setType(LoginTypeState.loginType);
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

        LoginFlowHelper.reset();
    }

    public void setupHeader() {
        TextView title = (TextView) findViewById(LoginIdRes.tv_head_bar_title);
        // The header title is left blank on this screen.
        title.setText("");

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
        setContentView(LoginLayoutRes.activity_bind_wechat);
        setupHeader();
        // reportLoginFinish reads this shared value, so it is set here before anything can finish
        // the page.
        LoginTypeState.loginType = 6;

        Bundle args = new Bundle();
        args.putParcelable("data", userInfo);
        Fragment bindWechatFragment = new BindWechatFragment();
        bindWechatFragment.setArguments(args);
        // The fragment always replaces the root container. commitAllowingStateLoss avoids the
        // exception a normal commit throws after the state has been saved.
        getSupportFragmentManager().beginTransaction().replace(
                LoginIdRes.root_view, bindWechatFragment
        ).commitAllowingStateLoss();
    }

}
