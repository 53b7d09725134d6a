/*
 * Shows the bind-WeChat button. It records a page-show event each time the views are built and a
 * click event on each tap. A tap puts the fragment into the busy state and then registers a
 * callback with CallbackDispatcher.
 */
package com.ralsavex.login.page;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ralsavex.base.page.BaseActivity;
import com.ralsavex.base.page.BaseFragment;
import com.ralsavex.login.vo.VerifyCaptchaLoginResultVo;
import com.ralsavex.uilib.common.CommonStyleButton;
import com.ralsavex.zzrouter.annotation.RouteParam;

import lib.modules.auth.callback.CallbackDispatcher;
import app.core.login.util.LoginStatistics;
import lib.kit.login.core.LoginIdRes;
import lib.kit.login.core.LoginLayoutRes;

/**
 * 绑定微信
 */
@RouteParam
public class BindWechatFragment extends BaseFragment {

    private CommonStyleButton bindButton;
    @RouteParam(name = "data")
    VerifyCaptchaLoginResultVo.UserInfoBean userInfo;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(LoginLayoutRes.fragment_bind_wechat, container, false);
        initViews(view);
        return view;
    }

    private void initViews(View v) {

        BaseActivity baseActivity = null;
        if (getActivity() instanceof BaseActivity) {
            baseActivity = (BaseActivity) getActivity();
        }

        bindButton = v.findViewById(LoginIdRes.btn_bind_wechat);
        bindButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LoginStatistics.track("bindWechatBtnClick");
                bindWechat();
            }
        });

        // The show event is recorded once per view creation, so a recreated view counts as another
        // show.
        LoginStatistics.track("bindWechatPageShow");
    }

    /**
     * 绑定微信
     */
    private void bindWechat() {
        // The busy state is set before the callback is registered.
        showBusy();
        CallbackDispatcher.getInstance().register(new CallbackDispatcher.Callback() {
        });
    }

    /**
     * Wraps the inherited setBusy(true), so callers do not need to pass the flag.
     */
    private void showBusy() {
        setBusy(true);
    }
}
