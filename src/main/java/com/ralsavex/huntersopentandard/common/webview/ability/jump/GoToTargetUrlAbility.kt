/*
 * Web bridge ability that opens targetUrl through WebViewJumper, passing a title only when one is
 * given, and may then close the calling page with a slide animation. It completes the callback
 * without returning data.
 */
package com.ralsavex.huntersopentandard.common.webview.ability.jump

import android.app.Activity
import com.ralsavex.huntersopentandard.R
import com.ralsavex.huntersopentandard.common.webview.WebViewJumper
import com.ralsavex.module.webview.container.buz.bridge.AbilityAnnotation
import com.ralsavex.module.webview.container.buz.bridge.AbilityBase
import com.ralsavex.module.webview.container.buz.bridge.AbilityCallback
import com.ralsavex.module.webview.container.buz.bridge.AbilityMethod
import com.ralsavex.module.webview.container.buz.bridge.InvokeParam
import com.ralsavex.module.webview.container.buz.bridge.ParamField

/**
 * 跳转到目标地址功能。
 */
@AbilityAnnotation
class GoToTargetUrlAbility : AbilityBase() {


    /**
     * 跳转参数。
     */
    data class GoToTargetUrlParam(

            /**
             * targetUrl 必填。
             */
            @ParamField
            val targetUrl: String,

            /**
             * newPageTitle 选填。
             */
            val newPageTitle: String?,

            /**
             * 是否关闭当前页，为"1"时关闭。
             */
            val needClose: String?
    ) : InvokeParam()


    @AbilityMethod(param = GoToTargetUrlParam::class)
    fun goToTargetURL(req: AbilityCallback<GoToTargetUrlParam>) {
        val param = req.getParam()

        val props: MutableMap<String, String> = HashMap()
        /**
         * A null or empty title adds nothing, so props stays empty.
         */
        if (param.newPageTitle?.isNotEmpty() == true) {
            props["title"] = param.newPageTitle
        }
        /**
         * Null rather than an empty map is passed when no title was set.
         */
        val extraProps: Map<String, String>? = if (props.isEmpty()) null else props

        /**
         * hostActivity may be null; the jump is still attempted with it.
         */
        val activity: Activity? = hostActivity

        WebViewJumper.jump(activity, param.targetUrl, extraProps)

        /**
         * Only the exact string "1" closes the page; "true" or null keep it open, and nothing
         * closes without an activity.
         */
        if ("1" == param.needClose && null != activity) {
            activity.finish()
            // Called after finish so the given animations apply to this page's exit.
            activity.overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_to_left)
        }

        req.complete() // 不需要返回数据。
    }
}
