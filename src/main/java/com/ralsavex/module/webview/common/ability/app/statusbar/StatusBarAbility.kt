package com.ralsavex.module.webview.common.ability.app.statusbar

import android.graphics.Color

import com.ralsavex.module.webview.common.util.StatusBarUtils
import com.ralsavex.module.webview.container.buz.bridge.AbilityAnnotation
import com.ralsavex.module.webview.container.buz.bridge.AbilityBase
import com.ralsavex.module.webview.container.buz.bridge.AbilityCallback
import com.ralsavex.module.webview.container.buz.bridge.AbilityMethod
import com.ralsavex.module.webview.container.buz.bridge.InvokeParam

@AbilityAnnotation
public class StatusBarAbility : AbilityBase() {
    @AbilityMethod(param = InvokeParam::class)
    public fun getStatusBarHeight(req: AbilityCallback<InvokeParam>) {
        req.respondMap("0", null, hashMapOf(
            Pair("height", StatusBarUtils.statusBarHeight().toString()),
            Pair("pixelHeight", StatusBarUtils.statusBarHeight().toString()))
        )
    }

    @AbilityMethod(param = InvokeParam::class)
    public fun isStatusBarSupportDarkMode(req: AbilityCallback<InvokeParam>) {
        val supported: Any = try {
            if (StatusBarUtils.isDarkModeSupported()) "1" else "0"
        } catch (e: Exception) {
            e.printStackTrace()
            req.respondCode("-1")
        }
        req.respondPairs("0", "success", "supported", supported)
    }

    @AbilityMethod(param = StatusBarDarkModeParam::class)
    public fun setStatusBarDarkMode(req: AbilityCallback<StatusBarDarkModeParam>) {
        try {
            val param = req.param()
            StatusBarUtils.setDarkMode(
                hostActivity,
                if (param.color.isNullOrEmpty()) 0 else Color.parseColor(param.color),
                "1" == param.dark
            )
            req.respond("0", "success")
        } catch (e: Exception) {
            req.fail()
        }
    }


    public data class StatusBarDarkModeParam(public val color: String?, public val dark: String?) : InvokeParam()
}
