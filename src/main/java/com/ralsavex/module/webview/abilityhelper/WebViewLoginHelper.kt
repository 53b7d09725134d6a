/*
 * Makes sure the user is logged in before a webview action continues, then reports success or
 * failure once. create refuses finishing or destroyed activities. Each helper subscribes to
 * events, and it also observes the lifecycle when its context is a FragmentActivity. ensureLogin
 * may run only once per instance. If the user is already logged in, the callback fires at once;
 * otherwise the helper routes to the login screen with a token and waits for a
 * "notificationLoginResult" event carrying the same token. Every completion path, and the host's
 * destroy, calls release.
 */
package com.ralsavex.module.webview.abilityhelper

import android.app.Activity
import android.content.Context
import androidx.annotation.Keep
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import com.ralsavex.base.router.bean.LoginResultParams
import com.ralsavex.module.webview.config.WebContainerHolder
import lib.common.login.service.LoginInfoService
import lib.common.notify.center.AnalyticsTracker
import lib.common.notify.center.annotation.EventSubscriberAnnotation
import lib.common.notify.center.annotation.RouteControllerAnnotation
import lib.common.notify.center.message.EventMessage
import app.router.RouteBusProvider
import app.info.locator.ServiceLocator

/**
 * webview相关的 登录助手,生命周期与context绑定
 *
 * 业务调用范例
 *
 * WebViewLoginHelper.create(context)?.also {
 * it.ensureLogin(object : WebViewLoginHelper.OnLogInCallback {
 * override fun onLoginSuccess() {
 * }
 *
 * override fun onLoginFailed() {
 * }
 * })
 * }
 */
@RouteControllerAnnotation(
    controller = "notification",
    module = "main"
)
class WebViewLoginHelper private constructor(private var context: Context?) :
    LifecycleObserver {
    companion object Factory {
        fun create(context: Context): WebViewLoginHelper? {
            if (context is Activity) {
                // In debug builds a dead activity throws; otherwise the method returns null, so
                // callers must handle null.
                if (context.isFinishing || context.isDestroyed) {
                    if (WebContainerHolder.instance.isDebug()) {
                        throw IllegalStateException()
                    }
                    return null
                }
            }
            // Only a FragmentActivity gets the lifecycle observer. With any other context, release
            // runs only on a login result or an immediate success.
            return WebViewLoginHelper(context).also {
                (context as? FragmentActivity)?.lifecycle?.addObserver(it)
            }
        }
    }

    /**
     * 是否已发起过登录
     */
    private var loginInProgress = false

    /**
     * 登录的Token
     */
    private var loginToken = "LOGIN_TOKEN_WEBVIEW"

    /**
     * 成功失败的回调
     */
    private var pendingCallback: OnLogInCallback? = null

    init {
        // Registering here lets result events reach onLoginStateChanged; release undoes it.
        AnalyticsTracker.getInstance().register(this)
    }

    private fun startLogin(requestLoginToken: String?, callback: OnLogInCallback) {
        val loginInfoService =
            ServiceLocator.getInstance().getService<LoginInfoService>(LoginInfoService::class.java)
        if (loginInfoService.isLogin) {
            callback.onLoginSuccess()
            // No result event is awaited here, so the helper is released right away.
            release()
        } else {
            // The callback is stored before routing so that the later result event can reach it.
            pendingCallback = callback
            routeToLogin(requestLoginToken)
        }

    }


    private fun routeToLogin(requestLoginToken: String?) {
        val routeBuilder = RouteBusProvider.getRouteBus()
        routeBuilder.module("core")
        val routeBus = routeBuilder
        routeBus.controller("login")
        routeBus.action("jump")
        // A non-empty caller token replaces the default and is kept for matching results; an empty
        // or null one keeps "LOGIN_TOKEN_WEBVIEW".
        if (!requestLoginToken.isNullOrEmpty()) {
            loginToken = requestLoginToken
        }
        routeBus.withParam("LOGIN_TOKEN", loginToken)
        routeBus.open(context)
    }

    /**
     * 释放资源
     */
    private fun release() {
        // The observer is removed while context is still set, because context is cleared last.
        removeLifecycleObserver(context)
        AnalyticsTracker.getInstance().unregister(this)
        pendingCallback = null
        context = null
    }

    /**
     * 记得防止内存泄露移除注册
     */
    private fun removeLifecycleObserver(context: Context?) {
        if (context == null){
            return
        }
        if (context is FragmentActivity) {
            context.lifecycle.removeObserver(this)
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    private fun onDestroy() {
        release()
    }


    @EventSubscriberAnnotation(action = "notificationLoginResult", workThread = false)
    @Keep
    private fun onLoginStateChanged(message: EventMessage?) {
        // A message without a bundle or result params is ignored, and the helper stays registered
        // and waiting.
        val bundle = message?.bundle ?: return
        val loginResultParams: LoginResultParams =
            bundle.getParcelable("loginResultParams") ?: return
        // For example, if this helper sent "LOGIN_TOKEN_WEBVIEW" and the result carries another
        // token, the event is ignored and waiting continues.
        if (loginToken != loginResultParams.loginToken) {
            return
        }
        if (loginResultParams.isLoginSuccess) {
            pendingCallback?.onLoginSuccess()
        } else {
            pendingCallback?.onLoginFailed()
        }
        release()
    }

    fun ensureLogin(onLogInCallback: OnLogInCallback) {
        ensureLoginWithToken(null, onLogInCallback)
    }

    fun ensureLoginWithToken(requestLoginToken: String?, onLogInCallback: OnLogInCallback) {
        // In debug builds a repeat call throws. Otherwise only the new callback is failed, and the
        // first request keeps waiting.
        if (loginInProgress) {
            if (WebContainerHolder.instance.isDebug()) {
                throw IllegalStateException("ensureLogin can only call once")
            }
            onLogInCallback.onLoginFailed()
            return
        }
        loginInProgress = true
        startLogin(requestLoginToken, onLogInCallback)
    }

    /**
     * onLoginFailed has an empty default, so implementers must override only onLoginSuccess.
     */
    interface OnLogInCallback {
        /**
         * 登录失败时回调
         */
        fun onLoginFailed() {}

        /**
         * 登录成功时回调
         */
        fun onLoginSuccess()
    }
}
