/*
 * Gives web pages control over the host activity's screen orientation and a query of whether the
 * host fragment is visible. setPageOrientation needs a host activity and fails with code "-2"
 * without one; otherwise it replies with the orientation it applied. getPageVisibility answers
 * from the fragment's current isVisible state.
 */
package com.ralsavex.module.webview.ability.app.setup

import android.content.pm.ActivityInfo

import com.ralsavex.module.webview.container.buz.bridge.AbilityAnnotation
import com.ralsavex.module.webview.container.buz.bridge.AbilityBase
import com.ralsavex.module.webview.container.buz.bridge.AbilityCallback
import com.ralsavex.module.webview.container.buz.bridge.AbilityMethod
import com.ralsavex.module.webview.container.buz.bridge.InvokeParam
import com.ralsavex.module.webview.container.buz.bridge.ParamField

import lib.common.util.helper.AppHelper

@AbilityAnnotation
class SimpleSetupAbility : AbilityBase() {

    data class OrientationParam constructor(
        @ParamField
        val orientation: String
    ) : InvokeParam()

    @AbilityMethod(param = OrientationParam::class)
    fun setPageOrientation(req: AbilityCallback<OrientationParam>) {
        val activity = hostActivity
        if (activity == null) {
            req.fail("-2", "activity is null")
            return
        }

        /**
         * Input that cannot be parsed becomes SCREEN_ORIENTATION_UNSPECIFIED (-1), which falls
         * into the toggle branch below.
         */
        val ori = AppHelper.parser().parseIntOrDefault(
            req.param.orientation,
            ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
        )
        /**
         * Portrait (1) or landscape (0) is applied as given. Any other value flips the current
         * state: "abc" on a landscape activity gives portrait, and on a portrait or unspecified
         * one gives landscape.
         */
        val orientation = if (ori == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
            || ori == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
        ) {
            ori
        } else {
            if (activity.requestedOrientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
            } else {
                ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
            }
        }
        activity.requestedOrientation =
            orientation

        /**
         * The reply carries the applied value, not the raw input; "abc" on a landscape activity
         * answers "1".
         */
        req.success("0", "\u64cd\u4f5c\u6210\u529f", "orientation", orientation.toString())
    }

    /**
     * 查询页面显示状态
     * */
    @AbilityMethod
    fun getPageVisibility(req: AbilityCallback<*>) {
        // A null host fragment counts as not visible and reports "0".
        req.success("0", "\u64cd\u4f5c\u6210\u529f", mapOf("visibility" to if (hostFragment?.isVisible == true) "1" else "0"))
    }

    @AbilityMethod
    fun updateWebContentHeight(req: AbilityCallback<*>) {

    }
}
