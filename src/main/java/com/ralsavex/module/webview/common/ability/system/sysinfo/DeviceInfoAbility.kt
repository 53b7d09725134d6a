/*
 * Exposes two JavaScript bridge methods to the web container. getDeviceInfo builds a device
 * snapshot on an IO coroutine and replies on the main thread. getExternalNetworkIPAddress returns
 * the IPv4 and IPv6 tokens currently held by IPv6Boot. The snapshot comes from the static
 * getDeviceInfoRespVo, which fills DeviceInfo with fixed placeholders, build properties, network
 * type, an OAID and a root flag, and adds a location when one is available. The OAID lookup and
 * the root probe run only when ZZPrivacyPolicy.isGranted() returns true.
 */
package com.ralsavex.module.webview.common.ability.system.sysinfo

import android.content.Context
import android.os.Build
import android.text.TextUtils
import app.info.locator.AppContext
import app.module.base.system.info.SecureIdReader
import app.sub.core.BuildInfo
import app.sub.core.OaidProvider
import app.device2.SystemInfo
import app.webview.bridge.BridgeMethod
import app.webview.bridge.JsBridge
import app.webview.bridge.LegacyBridgeRequest
import app.webview.bridge.LegacyBridgeRequestImpl
import app.webview.bridge.WebContainerBridge
import com.ralsavex.module.privacy.information.Root
import com.ralsavex.module.privacy.policy.ZZPrivacyPolicy
import com.ralsavex.module.qtoken.MsaSdkHelper
import com.ralsavex.module.webview.common.init.IPv6Boot
import com.ralsavex.module.webview.common.model.DeviceInfoRespVo
import com.ralsavex.module.webview.container.WebContainer
import com.ralsavex.module.webview.container.buz.bridge.InvokeParam
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.io.File
import java.util.Locale

/**
 * 设备信息能力
 */
@JsBridge
class DeviceInfoAbility : WebContainerBridge() {
    /**
     * 获取设备信息
     */
    @BridgeMethod(param = InvokeParam::class)
    fun getDeviceInfo(req: LegacyBridgeRequest<InvokeParam>) {
        // 只在子线程执行
        launch(Dispatchers.IO) {
            // runCatching turns any exception thrown while building the snapshot into null, so the
            // page receives code "-2" instead of the coroutine failing.
            val bean = runCatching { getDeviceInfoRespVo(req.getContext()) }.getOrNull()
            // 依据响应结果执行主线程操作
            withContext(Dispatchers.Main) {
                if (bean != null) {
                    req.completeByCodeVarargs("0", "success", "result", bean)
                } else {
                    req.completeByCode("-2")
                }
            }
        }
    }

    @BridgeMethod(param = InvokeParam::class)
    fun getExternalNetworkIPAddress(req: LegacyBridgeRequestImpl<InvokeParam>) {
        // Unlike getDeviceInfo, this replies at once on the calling thread with the numeric code
        // 0, using whatever tokens IPv6Boot holds at the moment of the call.
        req.completeWithVarargs(
            0, "success",
            "ipv4", IPv6Boot.ipv4Token,
            "ipv6", IPv6Boot.ipv6Token
        )
    }

    companion object {
        /**
         * 获取设备信息类
         */
        @JvmStatic
        fun getDeviceInfoRespVo(context: Context): DeviceInfoRespVo {
            val deviceModel = DeviceInfoRespVo.DeviceInfo()
            deviceModel.imei = ""
            deviceModel.mac = "02:00:00:00:00:00"
            deviceModel.androidId = SecureIdReader.INSTANCE.read(context)
            deviceModel.oaid = if (!ZZPrivacyPolicy.isGranted()) {
                ""
            } else {
                // OaidProvider.cachedOaid is a lazily filled shared cache: the SDK is asked only
                // while it is empty, so later calls reuse the stored value. A null response or an
                // empty oaid leaves the cache empty, and the field is then the empty string.
                if (OaidProvider.cachedOaid.isEmpty()) {
                    // This call blocks the caller until the SDK answers; getDeviceInfo calls it
                    // from Dispatchers.IO.
                    val response = MsaSdkHelper.requestTokenSync(context.applicationContext)
                    if (response != null && !TextUtils.isEmpty(response.oaid)) {
                        OaidProvider.cachedOaid = response.oaid!!
                    }
                }
                if (OaidProvider.cachedOaid.isNotEmpty()) {
                    AppContext.record("G04_00", OaidProvider.cachedOaid)
                }
                OaidProvider.cachedOaid
            }
            deviceModel.deviceType = "android"
            deviceModel.deviceVersion = "${BuildInfo.getOsVersion()}"
            deviceModel.deviceBuildVersion = Build.ID
            deviceModel.handsetMarker = BuildInfo.getManufacturer()
            deviceModel.handsetBrand = BuildInfo.getBrand()
            deviceModel.handsetVersion = BuildInfo.getModel()
            deviceModel.networkType = SystemInfo.getNetTypeName()

            // Rooted if Superuser.apk exists, "su" is available, or the build is signed with test keys
            val isRoot = if (ZZPrivacyPolicy.isGranted()) {
                try {
                    val hasSuperuserApk = File("/system/app/Superuser.apk").exists()
                    var suAvailable: Boolean? = null
                    // suAvailable becomes false only if some output line of `type su` contains
                    // "not found"; otherwise it stays null and the elvis operator counts it as
                    // true. For example, output "su is /system/xbin/su" gives null, so rooted is
                    // true, and empty output is treated the same way.
                    for (line in Root.exec("/system/bin/sh", "-c", "type su")) {
                        if (line.lowercase(Locale.getDefault()).contains("not found")) {
                            suAvailable = false
                        }
                    }
                    val tags = Build.TAGS
                    val rooted = hasSuperuserApk || (suAvailable ?: true) ||
                            (tags != null && tags.contains("test-keys"))
                    AppContext.record("G14_00", rooted.toString())
                    rooted
                } catch (e: Throwable) {
                    // Any failure, including the shell exec, yields false, and no G14_00 record is
                    // made.
                    e.printStackTrace()
                    false
                }
            } else {
                false
            }
            // The result is sent as the single letter "T" or "F"; without privacy consent it is
            // always "F".
            deviceModel.hasRoot = if (isRoot) "T" else "F"
            deviceModel.os = "android"

            val locationVo = DeviceInfoRespVo.LocationInfo()
            val lonLat: Array<Float>? = WebContainer.webProvider.locationDelegate.size
            // Location is filled only for a two-element array; otherwise locationVo keeps its
            // defaults. Index 0 is written as latitude and index 1 as longitude, with type gcj02.
            if (lonLat != null && lonLat.size == 2) {
                locationVo.type = "gcj02"
                locationVo.latitude = lonLat[0].toString()
                locationVo.longitude = lonLat[1].toString()
            }

            return DeviceInfoRespVo().apply {
                deviceInfo = deviceModel
                location = locationVo
            }
        }
    }
}
