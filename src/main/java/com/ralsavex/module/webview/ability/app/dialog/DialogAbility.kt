/*
 * Exposes toast and loading-indicator calls to web pages through the ability bridge. Each invoke
 * method reads its typed parameter from the AbilityCallback, turns the optional string flags and
 * numbers into concrete values, hands them to ToastUtils or LoadingHelper against the host
 * fragment, and then completes the request.
 */
package com.ralsavex.module.webview.ability.app.dialog

import androidx.lifecycle.ViewModelProvider

import com.ralsavex.module.webview.abilityhelper.LoadingHelper
import com.ralsavex.module.webview.container.buz.bridge.AbilityAnnotation
import com.ralsavex.module.webview.container.buz.bridge.AbilityBase
import com.ralsavex.module.webview.container.buz.bridge.AbilityCallback
import com.ralsavex.module.webview.container.buz.bridge.AbilityMethod
import com.ralsavex.module.webview.container.buz.bridge.InvokeParam
import com.ralsavex.module.webview.container.buz.bridge.ParamField
import com.ralsavex.module.webview.page.data.WebViewRouterViewModel

import app.toast.ToastStyle
import app.toast.ToastBuilder as ToastUtils

@AbilityAnnotation
class DialogAbility : AbilityBase() {

    /**
     * Bridge payload for invokeToast: only msg is marked as a ParamField, while style and duration
     * may be absent.
     */
    data class ToastParam constructor(
        val style: String?,
        @ParamField
        val msg: String,
        val duration: Int?
    ) : InvokeParam()

    /**
     * toast
     * */
    @AbilityMethod(param = ToastParam::class)
    fun invokeToast(req: AbilityCallback<ToastParam>) {
        var min = req.param.duration ?: 0

        /**
         * A missing duration, or one of zero or less, falls back to 2000; any other value is
         * capped at 30000, so 500 stays 500 and 45000 becomes 30000.
         */
        min = if (min <= 0) {
            2000
        } else {
            min.coerceAtMost(30
            * 1000)
        }

        /**
         * Only the strings "1", "2" and "3" pick a styled toast; anything else, including null,
         * shows a plain one.
         */
        val style = when (req.param.style) {
            "1" -> ToastStyle.SUCCESS
            "2" -> ToastStyle.FAIL
            "3" -> ToastStyle.ALERT
            else -> ToastStyle.NONE
        }
        /**
         * The view model comes from the host fragment's own ViewModelProvider, so it is the
         * instance stored for that fragment; a null host fragment throws here.
         */
        val routerViewModel = ViewModelProvider(hostFragment!!).get(WebViewRouterViewModel::class.java)
        /**
         * Both branches pass the same message, style and computed duration and differ only in
         * show() versus showShort().
         */
        if (routerViewModel.isWebShowTypeOne()) {
            ToastUtils.make(
                req.param.msg,
                style,
                min
            ).show()
        } else {
            ToastUtils.make(
                req.param.msg, style, min
            ).showShort()
        }
        req.complete()
    }

    data class LoadingParam constructor(
        val canCancel: String?,
        val msg: String?
    ) : InvokeParam()

    /**
     * 显示加载
     * */
    @AbilityMethod(param = LoadingParam::class)
    fun invokeLoadingStart(req: AbilityCallback<LoadingParam>) {

        val canCancelStr = req.param.canCancel

        /**
         * A blank or missing flag means cancellable; otherwise only "1" allows cancelling, so "0"
         * or "true" both give false.
         */
        val canCancel = if (canCancelStr.isNullOrBlank()) {
            true
        } else {
            canCancelStr == "1"
        }

        /**
         * The message is used only when it has non-blank text; otherwise the plain loading variant
         * is shown.
         */
        if (!req.param.msg.isNullOrBlank()) {
            LoadingHelper.showLoadingWithMessage(hostFragment, true, req.param.msg, canCancel)
        } else {
            LoadingHelper.showLoading(hostFragment, true, canCancel)
        }
        req.complete()
    }

    /**
     * 隐藏加载
     * */
    @AbilityMethod(param = InvokeParam::class)
    fun invokeLoadingEnd(req: AbilityCallback<InvokeParam>) {
        // Hides the indicator whichever start variant showed it; no parameters are read.
        LoadingHelper.hideLoading(hostFragment, false)
        req.complete()
    }

}
