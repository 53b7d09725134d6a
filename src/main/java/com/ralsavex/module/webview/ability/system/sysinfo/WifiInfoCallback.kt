/*
 * Completes a web bridge Wi-Fi request once the location permission prompt resolves. A cancel
 * fails the request with code "-3". A grant reads the current connection from WifiManager and
 * replies with the SSID and a connected flag.
 */
package com.ralsavex.module.webview.ability.system.sysinfo

import android.annotation.SuppressLint
import android.net.wifi.WifiInfo
import android.net.wifi.WifiManager
import com.ralsavex.base.permission.PermissionManager
import com.ralsavex.module.webview.container.buz.bridge.AbilityCallback
import com.ralsavex.module.webview.container.buz.bridge.InvokeParam

internal class WifiInfoCallback(private val callback: AbilityCallback<InvokeParam>) : PermissionManager.PermissionCallback {
    override fun onCancel() {
        callback.fail("-3", "用户没有开启定位权限")
    }

    override fun onGrant() {
        val context = callback.webContainer.context
        // The service is taken from the application context rather than the page's context.
        @SuppressLint("WifiManagerPotentialLeak") val wifiMgr =
            context.applicationContext.getSystemService("wifi") as WifiManager
        var wifiInfo: WifiInfo? = null
        var `val` = false
        wifiInfo = wifiMgr.connectionInfo
        // The connected flag reflects only whether connectionInfo returned an object, not any
        // further check of the link.
        if (wifiInfo != null) {
            `val` = true
        }

        var ssid: String? = null
        if (wifiInfo != null) {
            ssid = wifiInfo.ssid
            if (ssid != null) {
                // Each double quote becomes backslash-quote, so a quoted SSID "Home" is sent as
                // \"Home\".
                ssid = ssid.replace("\"", "\\\"", false)
            }
        }
        val resultObj: MutableMap<String, String?> = HashMap()
        // ssid stays null when no connection info was returned, and the map accepts that null.
        resultObj["ssid"] = ssid
        resultObj["connected"] = if (`val`) "1" else "0"
        "0".let {
            callback.success(
                it,
                "success",
                resultObj
            )
        }
    }
}
