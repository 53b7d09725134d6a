/*
 * Exposes device queries to web pages through a JS bridge: each annotated method receives a
 * JsBridgeCall, gathers values from Android system services or helper objects, and answers with
 * completeByCodeMsg or completeByCodeParams, using code "0" for success. Every method first asks
 * PatchProxy whether a registered handler takes the call, and returns early if so. Helper lookups
 * use the same check before falling back to local code. Reads of memory, storage and subscriber
 * data also depend on PrivacyInitializer and ZZPrivacyPolicy state.
 */
package f.k.i.w.a.a.b.device

import android.app.ActivityManager
import android.content.Context
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.os.Build
import android.os.Environment
import android.os.StatFs
import android.telephony.SubscriptionInfo
import android.telephony.SubscriptionManager
import android.telephony.TelephonyManager
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import app.bridge.kraken.TypeMarker
import app.privacy2.PrivacyInitializer
import app.sub.core.BuildInfo
import app.lib.module.privacy.proxy.DeviceStatReader
import app.device2.MemoryInfo
import app.device2.SimInfo
import app.device2.StringEncoder
import app.device2.SystemInfo
import app.info.locator.AppContext
import app.webview.bridge.AbilityMethodForJs
import app.webview.bridge.BridgeField
import app.webview.bridge.JsBridge
import app.webview.ability3.JsAbility
import app.webview.ability3.JsBridgeCall
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.ralsavex.module.privacy.policy.ZZPrivacyPolicy
import com.ralsavex.module.webview.container.WebContainer
import com.ralsavex.module.webview.container.buz.bridge.InvokeParam

@JsBridge
@TypeMarker
class DeviceInfoBridge : JsAbility() {
    companion object {
        /**
         * Handler slot read by every PatchProxy.proxy check in this class; while it yields no
         * supported result, the local code runs.
         */
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    /**
     * Carries the package name that JS asks about; checkPackageInstalled reads it from req.data.
     */
    class PackageNameParam(@BridgeField val packageName: String) : InvokeParam()

    @AbilityMethodForJs(param = PackageNameParam::class)
    fun checkPackageInstalled(req: JsBridgeCall<PackageNameParam>) {
        /**
         * Declared before the PatchProxy check and stays null when the name is empty or the
         * package is not found, which selects the "-1" reply.
         */
        var packageInfo: PackageInfo? = null
        if (PatchProxy.proxy(arrayOf(req), this, changeQuickRedirect, false, 7886, arrayOf(JsBridgeCall::class.java), Void.TYPE).isSupported) {
            return
        }
        val packagePkgName = req.data.packageName
        /**
         * An empty name skips the lookup entirely, so it is reported as not installed.
         */
        if (packagePkgName.isNotEmpty()) {
            try {
                packageInfo = req.jsContainer.getContext().applicationContext.packageManager.getPackageInfo(packagePkgName, 0)
            } catch (e: PackageManager.NameNotFoundException) {
                // A missing package is logged rather than rethrown, leaving packageInfo null.
                e.printStackTrace()
            }
        }
        if (packageInfo == null) {
            req.completeByCodeMsg("-1", "没有安装指定应用")
        } else {
            req.completeByCodeMsg("0", "已安装指定应用")
        }
    }

    @AbilityMethodForJs(param = InvokeParam::class)
    fun getNetworkTypeAndOperator(req: JsBridgeCall<InvokeParam>) {
        var operatorType: String? = null
        if (PatchProxy.proxy(arrayOf(req), this, changeQuickRedirect, false, 7883, arrayOf(JsBridgeCall::class.java), Void.TYPE).isSupported) {
            return
        }
        val map = HashMap<String, String?>()
        // A supported handler result replaces the SIM operator lookup; otherwise the local mapping
        // below runs.
        val operatorResult = PatchProxy.proxy(arrayOf<Any>(), SystemInfo, SystemInfo.changeQuickRedirect, false, 7979, arrayOf<Class<*>>(), String::class.java)
        if (operatorResult.isSupported) {
            operatorType = operatorResult.result as String?
        } else {
            val telephonyManager = WebContainer.application.getSystemService("phone") as TelephonyManager
            // Maps the SIM operator code (MCC + MNC) to the carrier
            operatorType = when (telephonyManager.simOperator) {
                "46000", "46002", "46007" -> "CMCC"
                "46001" -> "CU"
                "46003" -> "CT"
                else -> null
            }
        }
        // operatorType is null for an unknown operator code and is put into the map as null.
        map["operatorType"] = operatorType
        map["netWorkType"] = SystemInfo.getNetTypeName()
        req.completeByCodeParams("0", "获取成功", map)
    }

    @AbilityMethodForJs(param = InvokeParam::class)
    fun getPhoneInfo(req: JsBridgeCall<InvokeParam>) {
        if (PatchProxy.proxy(arrayOf<Any>(req), this, changeQuickRedirect, false, 7885, arrayOf<Class<*>>(JsBridgeCall::class.java), Void.TYPE).isSupported) {
            return
        }
        val buildBrand: String
        // Brand and model come from BuildInfo only after PrivacyInitializer reports
        // initialization; before that the Build constants are read directly.
        buildBrand = if (PrivacyInitializer.isInitialized()) {
            BuildInfo.brand()
        } else {
            Build.BRAND
        }
        val buildModel: String
        buildModel = if (PrivacyInitializer.isInitialized()) {
            BuildInfo.model()
        } else {
            Build.MODEL
        }
        // An empty brand or model becomes the literal "undefined"; otherwise the value is passed
        // through StringEncoder.encode. The OS release in system gets neither treatment.
        val brand = if (buildBrand.isNotEmpty()) StringEncoder.encode(buildBrand) else "undefined"
        val system = Build.VERSION.RELEASE
        val model = if (buildModel.isNotEmpty()) StringEncoder.encode(buildModel) else "undefined"

        // Memory info is chosen in order: a supported handler result, then a direct
        // ActivityManager read before privacy initialization, then the DeviceStatReader route
        // after it.
        val memoryResult = PatchProxy.proxy(arrayOf<Any>(), MemoryInfo, MemoryInfo.changeQuickRedirect, false, 7969, arrayOf<Class<*>>(), ActivityManager.MemoryInfo::class.java)
        val memoryInfo: ActivityManager.MemoryInfo? = if (memoryResult.isSupported) {
            memoryResult.result as ActivityManager.MemoryInfo?
        } else if (!PrivacyInitializer.isInitialized()) {
            try {
                val info = ActivityManager.MemoryInfo()
                try {
                    (WebContainer.application.getSystemService("activity") as ActivityManager).getMemoryInfo(info)
                } catch (e: Exception) {
                    // the unfilled info is still returned
                }
                // Returned even if getMemoryInfo threw, so totalMem may still hold its default
                // value.
                info
            } catch (e: Exception) {
                null
            }
        } else {
            val context: Context = WebContainer.application
            val privacyMemoryResult = PatchProxy.proxy(arrayOf<Any>(context), DeviceStatReader, DeviceStatReader.changeQuickRedirect, false, 6466, arrayOf<Class<*>>(Context::class.java), ActivityManager.MemoryInfo::class.java)
            if (privacyMemoryResult.isSupported) {
                privacyMemoryResult.result as ActivityManager.MemoryInfo?
            } else {
                var info: ActivityManager.MemoryInfo? = null
                // Without policy consent info stays null, which ends up as "0G" for ram.
                if (ZZPrivacyPolicy.isGranted()) {
                    try {
                        val activityManager = context.applicationContext.getSystemService("activity")
                        if (activityManager is ActivityManager) {
                            val privacyInfo = ActivityManager.MemoryInfo()
                            activityManager.getMemoryInfo(privacyInfo)
                            // Total and available memory are recorded as decimal strings through
                            // AppContext before the info is returned.
                            AppContext.record("G17_00", privacyInfo.totalMem.toString())
                            AppContext.record("G18_00", privacyInfo.availMem.toString())
                            info = privacyInfo
                        }
                    } catch (e: Throwable) {
                        // no memory info on failure
                    }
                }
                info
            }
        }
        // A null memoryInfo contributes -1 bytes, about -9.3e-10 GB, which rounds to 0 below.
        val ramGB: Float = (memoryInfo?.totalMem ?: -1L).toFloat() / 1024 / 1024 / 1024

        val storageResult = PatchProxy.proxy(arrayOf<Any>(), MemoryInfo, MemoryInfo.changeQuickRedirect, false, 7970, arrayOf<Class<*>>(), java.lang.Long.TYPE)
        // Although named in GB, this value is a byte count; the GB conversion happens in romGB.
        val romGBLong: Long = if (storageResult.isSupported) {
            storageResult.result as Long
        } else if (PrivacyInitializer.isInitialized()) {
            val privacyStorageResult = PatchProxy.proxy(arrayOf<Any>(), DeviceStatReader, DeviceStatReader.changeQuickRedirect, false, 6467, arrayOf<Class<*>>(), java.lang.Long.TYPE)
            if (privacyStorageResult.isSupported) {
                privacyStorageResult.result as Long
            } else if (ZZPrivacyPolicy.isGranted()) {
                try {
                    val statFs = StatFs(Environment.getDataDirectory().path)
                    // Uses the Long getters, so the multiplication cannot overflow Int.
                    val totalBytes = statFs.blockCountLong * statFs.blockSizeLong
                    AppContext.record("G19_00", totalBytes.toString())
                    totalBytes
                } catch (e: Throwable) {
                    0L
                }
            } else {
                0L
            }
        } else {
            // Before privacy initialization, storage is read with the Int getters, widened to Long
            // before multiplying.
            try {
                val statFs = StatFs(Environment.getDataDirectory().path)
                statFs.blockCount.toLong() * statFs.blockSize
            } catch (e: Exception) {
                0L
            }
        }
        // Converts bytes to GB and rounds half up: 64,000,000,000 bytes is about 59.6, plus 0.5
        // gives 60.1, truncated to 60, so rom is "60G". A 0L fallback gives "0G".
        val romGB = (romGBLong.toFloat() / 1024 / 1024 / 1024 + 0.5).toInt()
        val ram = StringBuilder().append((ramGB + 0.5).toInt()).append('G')
        val rom = "" + romGB + "G"

        val applicationContext = req.jsContainer.getContext().applicationContext
        // The subscriber id is reported only when both policy consent and READ_PHONE_STATE are
        // granted; otherwise imsi is an empty string unless a handler supplies it.
        val imsiResult = PatchProxy.proxy(arrayOf<Any>(applicationContext), SimInfo, SimInfo.changeQuickRedirect, false, 7983, arrayOf<Class<*>>(Context::class.java), String::class.java)
        val imsi: String? = if (imsiResult.isSupported) {
            imsiResult.result as String?
        } else {
            val telephonyManager = applicationContext.getSystemService("phone") as TelephonyManager
            if (ZZPrivacyPolicy.isGranted() && ContextCompat.checkSelfPermission(applicationContext, "android.permission.READ_PHONE_STATE") == PackageManager.PERMISSION_GRANTED) {
                val subscriberIds = ArrayList<String>()
                val subscriptionManager = applicationContext.getSystemService("telephony_subscription_service") as SubscriptionManager
                val activeSubscriptionInfoList: List<SubscriptionInfo>? = subscriptionManager.activeSubscriptionInfoList
                if (activeSubscriptionInfoList != null) {
                    for (info in activeSubscriptionInfoList) {
                        try {
                            // per-subscription subscriber id via reflection
                            val subscriberId = TelephonyManager::class.java.getMethod("getSubscriberId", java.lang.Integer.TYPE)
                                .invoke(telephonyManager, info.subscriptionId)
                            // Null or non-String results are skipped, and a failure on one
                            // subscription is logged while the loop continues with the next.
                            if (subscriberId is String) {
                                subscriberIds.add(subscriberId)
                            }
                        } catch (e: Throwable) {
                            e.printStackTrace()
                        }
                    }
                }
                // The default subscriber id is tried only when no per-subscription id was
                // collected.
                if (subscriberIds.size == 0) {
                    try {
                        val subscriberId = telephonyManager.subscriberId
                        if (subscriberId != null && subscriberId.isNotEmpty()) {
                            subscriberIds.add(subscriberId)
                        }
                    } catch (e: SecurityException) {
                        e.printStackTrace()
                    }
                }
                // Several ids are joined in list form, e.g. two ids give "[id1, id2]"; no ids give
                // "".
                if (subscriberIds.size > 0) subscriberIds.toString() else ""
            } else {
                ""
            }
        }

        // Every key is always present; only imsi can be null, and only when a handler returns
        // null.
        val params = HashMap<String, String?>()
        params["model"] = model
        params["system"] = system
        params["brand"] = brand
        params["ram"] = ram.toString()
        params["rom"] = rom
        params["imsi"] = imsi    // IMSI
        req.completeByCodeParams("0", "获取成功", params)
    }

    @AbilityMethodForJs(param = InvokeParam::class)
    fun getSysPushSettingState(req: JsBridgeCall<InvokeParam>) {
        if (PatchProxy.proxy(arrayOf<Any>(req), this, changeQuickRedirect, false, 7884, arrayOf<Class<*>>(JsBridgeCall::class.java), Void.TYPE).isSupported) {
            return
        }
        // Starts as true, so a failure in areNotificationsEnabled reports notifications as
        // enabled.
        var isEnabled = true
        val notificationResult = PatchProxy.proxy(arrayOf<Any>(), MemoryInfo, MemoryInfo.changeQuickRedirect, false, 7971, arrayOf<Class<*>>(), java.lang.Boolean.TYPE)
        if (notificationResult.isSupported) {
            isEnabled = notificationResult.result as Boolean
        } else {
            try {
                isEnabled = NotificationManagerCompat.from(WebContainer.application.applicationContext).areNotificationsEnabled()
            } catch (e: Throwable) {
                e.printStackTrace()
            }
        }
        // The boolean is sent as the string "1" or "0" under key state.
        req.completeByCodeParams("0", "获取成功", mapOf("state" to if (isEnabled) "1" else "0"))
    }
}
