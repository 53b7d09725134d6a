/*
 * Groups small page-control calls that act on the web container: closing the page, reporting when
 * container setup began, and switching the swipe-back gesture. Each method answers the request
 * itself right after acting on webContainer.
 */
package com.ralsavex.module.webview.common.ability.app.setup

import com.ralsavex.module.webview.container.buz.bridge.AbilityAnnotation
import com.ralsavex.module.webview.container.buz.bridge.AbilityBase
import com.ralsavex.module.webview.container.buz.bridge.AbilityCallback
import com.ralsavex.module.webview.container.buz.bridge.AbilityMethod
import com.ralsavex.module.webview.container.buz.bridge.InvokeParam

/**
 * 简单的一些功能
 */
@AbilityAnnotation
public class SimpleSetupAbility : AbilityBase() {
    // 关闭当前web页面
    @AbilityMethod
    public fun close(req: AbilityCallback<*>) {
        webContainer.finish()
        req.success()
    }

    // 获取当前Web容器初始化开始的时间戳
    @AbilityMethod
    public fun getWebViewCreateTime(req: AbilityCallback<*>) {
        // The start time goes out as a string under "time", in whatever unit initializeStartTime
        // holds.
        req.respondMap(
            "0", "调用成功",
            mapOf(
                "time" to webContainer.initializeStartTime.toString(),
            )
        )
    }

    // 更新是否允许右滑返回
    // @see SlipStatusParam
    @AbilityMethod(param = SlipStatusParam::class)
    public fun setPageGestureBackAction(req: AbilityCallback<SlipStatusParam>) {
        val slipStatus = req.param().slipStatus
        // 默认不允许右滑
        // 0:不能右滑
        // 1:能右滑
        // 空：等同于0
        if (slipStatus.isNullOrEmpty() || "0" == slipStatus) {
            // 不能右滑
            webContainer.setGestureBackEnabled(false)
            req.respond("0", null)
        } else if ("1" == slipStatus) {
            // 强制允许右滑
            webContainer.setGestureBackEnabled(true)
            req.respond("0", null)
        } else {
            // Any other value, such as "2", leaves the gesture setting unchanged and returns "-1".
            req.respond("-1", "slipStatus参数错误！")
        }
    }

    /**
     * slipStatus is nullable, so a missing field reaches setPageGestureBackAction as null and is
     * treated like "0".
     */
    public data class SlipStatusParam(public val slipStatus: String?) : InvokeParam()
}
