/*
 * Gives web pages read and write access to the status bar: its height, whether dark text is
 * supported, and setting bar color and text darkness. Values are read from StatusBarHelper;
 * changes are written to the host activity's window.
 */
package com.ralsavex.module.webview.common.ability.app.statusbar

import android.graphics.Color

import app.device2.StatusBarHelper
import com.ralsavex.module.webview.container.buz.bridge.AbilityAnnotation
import com.ralsavex.module.webview.container.buz.bridge.AbilityBase
import com.ralsavex.module.webview.container.buz.bridge.AbilityCallback
import com.ralsavex.module.webview.container.buz.bridge.AbilityMethod
import com.ralsavex.module.webview.container.buz.bridge.InvokeParam

@AbilityAnnotation
public class StatusBarAbility : AbilityBase() {
    @AbilityMethod(param = InvokeParam::class)
    public fun getStatusBarHeight(req: AbilityCallback<InvokeParam>) {
        // height and pixelHeight carry the same statusBarHeight value, each as a string.
        req.respondMap("0", null, hashMapOf(
            Pair("height", StatusBarHelper.statusBarHeight.toString()),
            Pair("pixelHeight", StatusBarHelper.statusBarHeight.toString()))
        )
    }

    @AbilityMethod(param = InvokeParam::class)
    public fun isStatusBarSupportDarkMode(req: AbilityCallback<InvokeParam>) {
        val supported: Any = try {
            // Support is reported as "1" or "0" under "supported".
            if (StatusBarHelper.isDarkModeSupported) "1" else "0"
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
            // A null or empty color sets the bar color to 0, which as an ARGB int is fully
            // transparent. Otherwise Color.parseColor reads forms such as "#RRGGBB", and an
            // unparsable color throws and ends in fail.
            hostActivity?.window?.statusBarColor = if (param.color.isNullOrEmpty()) 0 else Color.parseColor(param.color)
            // Dark text is turned on only when dark is exactly "1"; null or any other value turns
            // it off.
            StatusBarHelper.setStatusBarDarkText(hostActivity?.window, "1" == param.dark)
            req.respond("0", "success")
        } catch (e: Exception) {
            req.fail()
        }
    }


    /**
     * Both fields are nullable, so a page may omit either one and get the defaults handled in
     * setStatusBarDarkMode.
     */
    public data class StatusBarDarkModeParam(public val color: String?, public val dark: String?) : InvokeParam()
}
