/*
 * Answers system queries from web pages: whether a named permission is granted, which push
 * channels are disabled, and the current Wi-Fi details. The permission check and the channel query
 * reply at once. The Wi-Fi query is asynchronous: it asks PermissionManager for fine location and
 * passes the request to WifiInfoCallback, which sends the reply after the prompt resolves.
 */
package com.ralsavex.module.webview.ability.system.sysinfo

import android.Manifest
import com.ralsavex.base.permission.PermissionManager
import com.ralsavex.base.permission.PermissionValue
import com.ralsavex.module.webview.container.buz.bridge.AbilityAnnotation
import com.ralsavex.module.webview.container.buz.bridge.AbilityBase
import com.ralsavex.module.webview.container.buz.bridge.AbilityCallback
import com.ralsavex.module.webview.container.buz.bridge.AbilityMethod
import com.ralsavex.module.webview.container.buz.bridge.InvokeParam
import com.ralsavex.module.webview.container.buz.bridge.ParamField
import lib.common.util.helper.AppHelper

@AbilityAnnotation
class SystemInfoAbility : AbilityBase() {

    /**
     * 检查系统权限
     */
    @AbilityMethod(param = PermissionParam::class)
    fun checkSystemPermission(req: AbilityCallback<PermissionParam>) {
        val permission = req.param.permission
        // Short names map to manifest permissions; any other string passes through unchanged, so
        // "android.permission.READ_CONTACTS" is checked as given. Note that "location" maps to
        // coarse, not fine, location.
        val systemPermission = when (permission) {
            "location" -> Manifest.permission.ACCESS_COARSE_LOCATION
            "phone" -> Manifest.permission.READ_PHONE_STATE
            "microphone" -> Manifest.permission.RECORD_AUDIO
            "camera" -> Manifest.permission.CAMERA
            "storage" -> Manifest.permission.WRITE_EXTERNAL_STORAGE
            "calendar" -> Manifest.permission.WRITE_CALENDAR
            else -> req.param.permission
        }
        val enable = PermissionManager.getInstance().hasPermission(req.webContainer.context, PermissionValue(systemPermission, true))
        // The reply uses code "0" and puts the result in an "enable" field as "1" for granted or
        // "0" otherwise.
        req.successWithField("0", "调用成功", "enable", if (enable) "1" else "0")
    }

    /**
     * 获取所有的不推送的推送id
     */
    @AbilityMethod(param = InvokeParam::class)
    fun getAllDisabledPushChannelIds(req: AbilityCallback<InvokeParam>) {
        // The disabled ids are joined with commas, so ["a", "b"] becomes "a,b".
        val stringJoin = AppHelper.getStringUtil().join(
            AppHelper.getAppInfo().getDisabledChannelIds(),
            ","
        )
        req.success("0", "获取成功", mapOf("channelIdAndNames" to stringJoin))
    }

    /**
     * Holds the permission name sent by the page, either one of the short names above or a full
     * manifest permission string.
     */
    data class PermissionParam(@ParamField val permission: String) : InvokeParam()

    /**
     * 获取wifi信息，需要定位权限
     */
    @AbilityMethod(param = InvokeParam::class)
    fun getWifiInfo(req: AbilityCallback<InvokeParam>) {
        /**
         * Fine location is requested first. Wi-Fi data is read only in WifiInfoCallback.onGrant,
         * and a cancel replies with code "-3".
         */
        PermissionManager.getInstance().requestPermissions(
            hostActivity, false,
            arrayOf<PermissionValue>(
                PermissionValue(
                    Manifest.permission.ACCESS_FINE_LOCATION,
                    true,
                    false
                )
            ),
            WifiInfoCallback(
                req
            )
        )
    }
}
