/*
 * Receives login result events and turns each into a success or failure call on the registered
 * LoginResultCallback. Events with no data, no "vo" parcelable or no callback set are ignored.
 */
package com.ralsavex.huntersopentandard.common.webview;

import androidx.annotation.Keep;

import com.ralsavex.login.vo.LoginTypeInfoVo;

import base.lib.event.core.annotation.EventSubscriberAnnotation;
import base.lib.event.core.message.EventMessage;

/**
 * description: WebView中监听登录回调
 */
public class WebviewLoginDealer {

    private LoginResultCallback callback;

    public void setCallback(LoginResultCallback callback) {
        this.callback = callback;
    }

    @EventSubscriberAnnotation(action = "success", workThread = false)
    @Keep
    public void onGetLoginResult(EventMessage eventMessage) {
        if (eventMessage == null || eventMessage.getData() == null) {
            return;
        }

        final LoginTypeInfoVo data = eventMessage.getData()
                .getParcelable("vo");
        if (data == null) {
            return;
        }

        if (callback != null) {
            if (data.isLoginSuccess()) {
                callback.onLoginSucceeded();
            } else {
                callback.onLoginFailed();
            }
        }
    }

    interface LoginResultCallback {
        void onLoginSucceeded();

        void onLoginFailed();
    }
}
