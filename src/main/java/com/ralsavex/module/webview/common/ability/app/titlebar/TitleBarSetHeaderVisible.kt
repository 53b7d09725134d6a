/*
 * Shows or hides the container's title bar from a string flag sent by the web page, then completes
 * the request.
 */
package com.ralsavex.module.webview.common.ability.app.titlebar

import android.view.View
import com.ralsavex.module.webview.container.buz.bridge.AbilityAnnotation
import com.ralsavex.module.webview.container.buz.bridge.AbilityBase
import com.ralsavex.module.webview.container.buz.bridge.AbilityCallback
import com.ralsavex.module.webview.container.buz.bridge.AbilityMethod
import com.ralsavex.module.webview.container.buz.bridge.InvokeParam
import com.ralsavex.module.webview.container.buz.bridge.ParamField

/**
 * 自定义标题栏显示隐藏
 */
@AbilityAnnotation
class TitleBarSetHeaderVisible : AbilityBase() {

    /**
     * 请求参数
     *
     * @property visible 是否显示标题栏
     */
    data class ButtonParam(
        @ParamField val visible: String
    ) : InvokeParam()

    /**
     * 设置标题栏的显示隐藏
     */
    @AbilityMethod(param = ButtonParam::class)
    fun setHeaderVisible(req: AbilityCallback<ButtonParam>) {
        /**
         * Only "0" hides the bar, using GONE so it takes no layout space. "1" and any other
         * string, such as "true", make it VISIBLE. Nothing changes when titleBar is null.
         */
        when (req.param.visible) {
            "0" -> req.webContainer.titleBar?.visibility = View.GONE
            "1" -> req.webContainer.titleBar?.visibility = View.VISIBLE
            else -> req.webContainer.titleBar?.visibility = View.VISIBLE
        }

        req.complete()
    }
}
