/*
 * Lets a web page change the container's native title bar through two bridge methods: one sets the
 * title text, the other shows or hides the close button. Each method reads its typed parameter
 * from the callback, applies it to the web container, then completes the request.
 */
package com.ralsavex.module.webview.common.ability.app.titlebar

import com.ralsavex.module.webview.container.buz.bridge.AbilityAnnotation
import com.ralsavex.module.webview.container.buz.bridge.AbilityBase
import com.ralsavex.module.webview.container.buz.bridge.AbilityCallback
import com.ralsavex.module.webview.container.buz.bridge.AbilityMethod
import com.ralsavex.module.webview.container.buz.bridge.InvokeParam
import com.ralsavex.module.webview.container.buz.bridge.ParamField

/**
 * 标题栏能力
 */
@AbilityAnnotation
class TitleBarAbility : AbilityBase() {
    /**
     * 请求参数
     *
     * @property title 标题
     */
    data class TitleParam(
        @ParamField val title: String
    ) : InvokeParam()

    /**
     * 设置Native标题栏标题
     */
    @AbilityMethod(param = TitleParam::class)
    fun setNativeTitle(req: AbilityCallback<TitleParam>) {
        /**
         * If titleBar is null, no title is set, but the request is still completed below.
         */
        req.webContainer.titleBar?.setTitle(req.param.title)

        req.complete()
    }

    /**
     * 关闭按钮显示隐藏请求参数
     *
     * @property needHidden 按钮显示隐藏标示
     */
    data class NeedHiddenCloseParam(
        val needHidden: String?
    ) : InvokeParam()

    /**
     * 设置标题栏关闭按钮的显示隐藏
     */
    @AbilityMethod(param = NeedHiddenCloseParam::class)
    fun setNeedHiddenClose(req: AbilityCallback<NeedHiddenCloseParam>) {
        /**
         * Only the exact string "1" hides the button. Null, "0" or any other value passes false.
         */
        req.webContainer.setNeedHiddenCloseBtn("1" == req.param.needHidden)

        req.complete()
    }
}
