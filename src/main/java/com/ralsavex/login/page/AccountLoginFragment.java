/*
 * Account-and-password login screen. A tap on the login button checks that neither field is blank,
 * then sends an AccountLoginRequest. A successful response stores the returned account data in
 * UserLoginInfo. After that, the screen asks the mainApp module to log in to IM, routes to the
 * core main page and finishes the host activity. A request error or failure only shows a retry
 * toast and leaves the screen open.
 */
package com.ralsavex.login.page;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.ralsavex.base.page.BaseFragment;
import com.ralsavex.login.vo.AccountVo;
import com.ralsavex.login.vo.UserLoginInfo;
import app.login.request.AccountLoginRequest;
import request.impl.RegistryMarker;
import request.impl.RequestHub;
import com.ralsavex.netcontroller.error.ReqError;
import com.ralsavex.netcontroller.interfaces.IReqWithEntityCaller;
import request.core.ChildTask;
import com.ralsavex.uilib.common.ZZEditText;

import api.router.ApiDispatcher;
import api.router.invoke.ApiRequest;
import lib.kit.login.core.LoginIdRes;
import lib.kit.login.core.LoginLayoutRes;
import app.router.RouteBusProvider;
import app.toast.ToastHelper;
import app.toast.ToastStyle;
import lib.common.util.helper.AppHelper;

/**
 * Package: com.ralsavex.login.page
 * Description: 账号密码登录
 */
public class AccountLoginFragment extends BaseFragment implements View.OnClickListener {

    private ZZEditText accountInput;
    private ZZEditText passwordInput;

    /**
     * Both inputs are read again at send time rather than reusing the values checked in onClick.
     * The request runs under the inherited tracker, and its callback sends success to
     * onLoginSuccess.
     */
    private void login() {
        AccountLoginRequest request = RequestHub.create().resolve(AccountLoginRequest.class);
        request.account(accountInput.getText().toString());
        request.password(passwordInput.getText().toString());
        request.execute(tracker, new IReqWithEntityCaller<AccountVo>() {
            @Override
            public void onSuccess(AccountVo entity, ChildTask reqInfo) {
                onLoginSuccess(entity);
            }

            @Override
            public void onError(ReqError error, ChildTask reqInfo) {
                // Error and failure outcomes show the same toast and keep the screen open, so the
                // user can simply tap again.
                ToastHelper.make("登录失败，请重试", ToastStyle.PROMPT).show();
            }

            @Override
            public void onFail(RegistryMarker failure, ChildTask reqInfo) {
                ToastHelper.make("登录失败，请重试", ToastStyle.PROMPT).show();
            }
        });
    }


    @Override
    public void onClick(View v) {
        if (v.getId() == LoginIdRes.account_login_button) {
            String account = accountInput.getText().toString();
            // The account is checked first and returns early, so with both fields empty only the
            // account prompt is shown.
            if (AppHelper.strings().isEmpty(account, true )) {
                ToastHelper.make("请输入账号", ToastStyle.PROMPT).show();
                return;
            }
            String password = passwordInput.getText().toString();
            if (AppHelper.strings().isEmpty(password, true)) {
                ToastHelper.make("请输入密码", ToastStyle.PROMPT).show();
                return;
            }
            login();
        }
    }

    /**
     * 登录成功反馈
     */
    public void onLoginSuccess(AccountVo accountVo) {
        // 设置登录信息
        if (accountVo != null) {
            // This runs only for a non-null result; a null result leaves the user on this screen
            // with no message. Session fields are written before the IM login and navigation
            // below, so those steps see the new user.
            UserLoginInfo.getInstance().setPPU(accountVo.getPpu());
            UserLoginInfo.getInstance().setUID(accountVo.getUid());
            UserLoginInfo.getInstance().setPortrait(accountVo.getHeadImg());
            UserLoginInfo.getInstance().setNickName(accountVo.getNickName());
            UserLoginInfo.getInstance().setIsPay(accountVo.isNeedPay(), accountVo.getNeedPayMoney(), accountVo.getResultPayMoney());

            // 登录im
            ApiRequest event = ApiDispatcher.getInstance().newRequest();
            // The IM login is addressed by module, controller and action strings and carries type
            // account_login. send is given a null callback, so no result comes back to this
            // fragment.
            event.module = "mainApp";
            event.controller = "loginInfo";
            event.action = "loginImRemote";
            event.params = new Bundle();
            event.params.putString("type", "account_login");
            event.reportError = true;
            event.send(null);

            // 登录跳转
            RouteBusProvider.newRoute().tradeLine("core").pageType("mainPage").action("jump").navigate(getActivity());
            // Navigation starts before the activity finishes. The null check covers a fragment
            // that is no longer attached.
            if (getActivity() != null) {
                getActivity().finish();
            }
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(LoginLayoutRes.loginlib_fragment_account_login, container, false);
        // Both inputs must be found here before any click, because onClick and login read them
        // without null checks.
        accountInput = (ZZEditText) view.findViewById(LoginIdRes.account_login_account);
        passwordInput = (ZZEditText) view.findViewById(LoginIdRes.account_login_password);
        view.findViewById(LoginIdRes.account_login_button).setOnClickListener(this);
        return view;
    }
}
