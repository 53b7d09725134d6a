/*
 * Answers web page queries about the device: whether a package is installed, the network type and
 * operator, hardware and identity details, and whether push notifications are enabled. Each method
 * gathers values through PackageManager, Build, or the NetworkUtil, DeviceUtil and IdentityUtil
 * helpers. Each replies "0" with a string map, except the package check, which replies "-1" when
 * the package is not found.
 */
package com.ralsavex.module.webview.common.ability.system.sysinfo

import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.os.Build
import com.ralsavex.module.webview.common.util.DeviceUtil
import com.ralsavex.module.webview.common.util.IdentityUtil
import com.ralsavex.module.webview.common.util.NetworkUtil
import app.device2.StringEncoder
import com.ralsavex.module.webview.container.buz.bridge.AbilityAnnotation
import com.ralsavex.module.webview.container.buz.bridge.AbilityBase
import com.ralsavex.module.webview.container.buz.bridge.AbilityCallback
import com.ralsavex.module.webview.container.buz.bridge.AbilityMethod
import com.ralsavex.module.webview.container.buz.bridge.InvokeParam
import com.ralsavex.module.webview.container.buz.bridge.ParamField
import com.ralsavex.module.webview.container.WebContainer
import java.util.HashMap

@AbilityAnnotation
class SystemInfoAbility : AbilityBase() {

    @AbilityMethod(param = PackageParam::class)
    fun checkPackageInstalled(req: AbilityCallback<PackageParam>) {
        var cb: String
        var mcb: String
        val packageName = req.param().packageName
        var info: PackageInfo? = null
        // An empty package name skips the lookup, so info stays null and the reply is "-1"; a
        // NameNotFoundException likewise leaves info null.
        if (packageName.isNotEmpty()) {
            try {
                info = req.context().packageManager.getPackageInfo(packageName, 0)
            } catch (e: PackageManager.NameNotFoundException) {
                e.printStackTrace()
            }
        }
        if (info == null) {
            cb = "-1"
            mcb = "没有安装指定应用"
        } else {
            cb = "0"
            mcb = "已安装指定应用"
        }
        req.reply(cb, mcb)
    }

    @AbilityMethod(param = InvokeParam::class)
    fun getNetworkTypeAndOperator(req: AbilityCallback<InvokeParam>) {
        val result = HashMap<String, String>()
        result["operatorType"] = NetworkUtil.operatorType()
        result["netWorkType"] = NetworkUtil.networkType()
        req.reply("0", "获取成功", result)
    }

    @AbilityMethod(param = InvokeParam::class)
    fun getPhoneInfo(req: AbilityCallback<InvokeParam>) {
        // Brand and model pass through StringEncoder.encode, and fall back to "undefined" when
        // Build gives null.
        val brand = Build.BRAND?.let { StringEncoder.encode(it) } ?: "undefined"
        val system = Build.VERSION.RELEASE
        val model = Build.MODEL?.let { StringEncoder.encode(it) } ?: "undefined"

        // 字节换算为 GB，四舍五入
        val memAvailable = DeviceUtil.memoryInfo()?.totalMem ?: -1L
        // Total memory in bytes is divided by 1024 three times, so 8,589,934,592 bytes gives 8.0.
        // Adding 0.5 before truncating rounds the result, so 7.6 becomes "8G". When memoryInfo is
        // null, the -1 yields a tiny negative value that rounds to "0G".
        val ram = memAvailable * 1.0f / 1024.0f / 1024.0f / 1024.0f
        val romLong = DeviceUtil.romSize()
        // The ROM size is rounded to whole gigabytes the same way, by adding 0.5 before toInt.
        val rom = (romLong * 1.0f / 1024.0f / 1024.0f / 1024.0f + 0.5).toInt()
        val ramStr = (ram+0.5).toInt().toString() + "G"
        val romStr = "${rom}G"
        val pip = IdentityUtil.pipId()
        val imsi = IdentityUtil.imsi(WebContainer.application.applicationContext)
        val deviceInfo = hashMapOf<String, String>(
                "model" to model,
                "system" to system,
                "brand" to brand,
                "ram" to ramStr,
                "rom" to romStr,
                "pip" to pip,
                "imsi" to imsi
        )

        req.reply("0", "获取成功", deviceInfo)
    }

    @AbilityMethod(param = InvokeParam::class)
    fun getSysPushSettingState(req: AbilityCallback<InvokeParam>) {
        val isPushEnabled = DeviceUtil.isPushEnabled()
        // The state is sent as the string "1" or "0" rather than as a boolean.
        req.reply("0", "获取成功", mapOf("state" to (if(isPushEnabled) "1" else "0")))
    }

    class PackageParam(@ParamField val packageName: String) : InvokeParam()

}
