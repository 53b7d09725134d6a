/*
 * Singleton entry point for a phone inspection SDK. It checks caller arguments, stores shared
 * settings in AppConfig, and passes the work to UsbMgrUtils, IosReportUploader, Retrofit service
 * calls, or the native libraries loaded when the object starts. Each public entry point overwrites
 * the one ReportListener in mListener, so results reach only the most recent caller. USB lifecycle
 * events go out through ReportHelper.sendCheckResult instead. The expected order is: init once
 * with a token and channel, then registerEvent to attach the observer and USB receiver, then
 * report or install calls, then unRegisterEvent to release everything. NSD discovery results are
 * merged into mTrustMap, which also backs the device list returned to callers.
 */
package com.ralsavex.huntertools

import android.app.Application
import android.content.Context
import android.hardware.usb.UsbManager
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.net.nsd.NsdServiceInfo
import android.os.Build

import com.google.gson.Gson
import com.google.gson.JsonArray
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.ralsavex.huntertools.auth.AuthUtils
import com.ralsavex.huntertools.http.httputil.RetrofitUtils
import com.ralsavex.huntertools.lego.LegoUtil
import com.ralsavex.huntertools.listener.InstallAppListener
import com.ralsavex.huntertools.listener.ReportListener
import com.ralsavex.huntertools.utils.UsbMgrUtils
import com.ralsavex.huntertools.utils.forece.HunterConstants
import com.ralsavex.huntertools.vo.DeviceModelVo
import com.ralsavex.huntertools.vo.NsdDevicesVo
import com.ralsavex.huntertools.vo.PanicFullVo
import com.ralsavex.huntertools.vo.PhoneInfoVo
import com.ralsavex.huntertools.vo.TrustDevicesVo

import app.tools.common.AppInitializer
import app.download.DownloadCallback
import app.notify.MessageObservable
import app.nsd.NsdDiscoverer
import app.hunter.report.ImeiReportCallback
import app.hunter.report.ImeiResultCallback
import app.hunter.report.IosReportUploader
import app.hunter.report.PanicFullVoListType
import app.hunter.report.ReportHelper
import app.hunter.report.UpdateCheckCallback
import app.usb.AppConfig
import app.usb.LockdownCacheCleaner
import app.usb.TimeoutCheckListener
import app.usb.UsbHostChecker
import app.usb.network.LocalIpResolver
import app.usb.network.SoVersionStore

import io.reactivex.Observable
import io.reactivex.disposables.Disposable

import java.io.File
import java.lang.reflect.Type
import java.util.Observer
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.ScheduledFuture
import java.util.concurrent.ScheduledThreadPoolExecutor
import java.util.concurrent.TimeUnit

import org.json.JSONException
import org.json.JSONObject

/**
 * Because this is a Kotlin object, every field below is process-wide and shared by all callers and
 * threads that use the SDK.
 */
@NBSInstrumented
object QualityInspectionTools {
    private val TAG: String = QualityInspectionTools::class.java.simpleName
    private val mScheduledThreadPoolExecutor = ScheduledThreadPoolExecutor(1)
    /**
     * Observers attached in registerEvent are held here. unRegisterEvent deletes all of them when
     * at least one is present.
     */
    internal val mHunterObserver = MessageObservable()
    /**
     * Disposed by removeAllDispose, which also cancels the scheduled futures.
     */
    internal var disposable: Disposable? = null
    internal var mDisposableRequestReportInfo: Disposable? = null
    /**
     * Holds the once-per-second polling subscription from checkReportById. It is disposed before a
     * new poll starts, when the poll times out, and in unRegisterEvent.
     */
    internal var mGetReportDetailDisposable: Disposable? = null
    /**
     * Replaced with a new discoverer on every registerEvent call.
     */
    private var mNsdInfo: NsdDiscoverer? = null

    /**
     * 是否已经初始化
     */
    private var isRegister = false
    private var trustStartTime = 0L

    /**
     * 是否正在操作
     */
    private var isRequesting = false

    /**
     * 超时次数
     */
    internal var mTimeOutCount = 30

    /**
     * 事件回调
     */
    internal var mListener: ReportListener? = null

    internal var scheduledFuture: ScheduledFuture<*>? = null

    /**
     * cancelFuture cancels every future held here and then empties the list.
     */
    private var mFutureList = mutableListOf<ScheduledFuture<*>>()

    internal var hasCheckComplete = false

    internal var isDoExecutor = false

    /**
     * 是否展示简版报告
     */
    internal var isShowShortReport = false

    /**
     * 是否已经请求完成了
     */
    internal var hasRequestReportInfo = false

    /**
     * 安装应用的回调
     */
    @JvmField
    var mInstallListener: InstallAppListener? = null

    /**
     * 是否正在重新安装应用
     */
    internal var mIsReInstallAPP = false

    /**
     * 检测信息
     */
    internal var onCheckResult: DownloadCallback? = null
        set(onCheckResult) {
            field = onCheckResult
        }

    /**
     * 当前连接的类型
     */
    internal var mCheckType = 1

    /**
     * 已发现的NSD设备列表
     */
    @JvmField
    var mNsdServiceInfoList = CopyOnWriteArrayList<NsdDevicesVo>()
    private var mServiceName = ""
    private var mServiceIp = ""
    internal var mTrustDevicesVo: TrustDevicesVo? = null
    /**
     * Holds keys from two sources in one map: onDiscoveryDevice inserts the service-name prefix
     * before "@", and clearDeviceInfo looks entries up by macAddress.
     */
    internal var mTrustMap = HashMap<String, TrustDevicesVo>()
    internal var mModelList = HashMap<String, DeviceModelVo>()

    /**
     * Runs on first access to the object, so a library that cannot be loaded fails that first
     * access rather than a later call.
     */
    init {
        System.loadLibrary("cCallGo-native-lib")
        System.loadLibrary("ightools_android")
    }

    /**
     * 检测传递过来的IP是不是IPV6
     */
    private fun checkIpInfo(ipStr: String): Boolean {
        var isIPV6 = false
        if (ipStr.contains("::")) {
            isIPV6 = true
        }
        return isIPV6
    }

    /**
     * 检测信息
     */
    private fun setOnCheckResultListener(onCheckResult: DownloadCallback) {
        this.onCheckResult = onCheckResult
    }

    /**
     * 取消所有定时任务
     */
    internal fun cancelFuture() {
        "mFutureList.size" + mFutureList.size
        // cancel(true) also interrupts a task that is already running. Clearing the list
        // afterwards makes a repeated call do nothing.
        for (item in mFutureList) {
            item?.cancel(true)
        }
        mFutureList.clear()
    }

    /**
     * 检测当前选择的设备
     * 设备需已信任，type 为2或3时通过WiFi服务获取报告，其余情况回调未连接WiFi
     */
    fun checkDevice(
        context: Context,
        bean: TrustDevicesVo?,
        timeoutCount: Int,
        listener: ReportListener
    ) {
        // A null bean is traced as the text "null" so the trace always carries a value.
        LegoUtil.trace(
                "page_tools",
                "on_check_devive_start",
                "decive_wifi_info",
                bean?.let { bean.toString() } ?: "null"
        )
        // Stored before any branch runs, so every failure path below reports to this listener.
        mListener = listener
        // For example, a timeoutCount of 0 or -5 becomes 30, and 12 stays 12.
        mTimeOutCount = if (timeoutCount <= 0) {
            30
        } else {
            timeoutCount
        }
        mCheckType = 2
        // A null bean goes straight to the -101 "not connected" failure.
        if (bean == null) {
            onNotConnectWifi()
        } else {
            isShowShortReport = false
            if (mCheckType == 2) {
                when {
                    // Trust is checked before type, so an untrusted bean of any type gets the -103
                    // failure from onFailed.
                    !bean.isTrust -> {
                        onFailed()
                    }
                    // Type 1 has no WiFi route here and is reported as not connected.
                    bean.type == 1 -> {
                        onNotConnectWifi()
                    }
                    bean.type == 2 -> {
                        // Both the service name and the IP must be non-empty before a WiFi service
                        // is started. Otherwise the result is -101.
                        if (!bean.serviceName.isNullOrEmpty() && !bean.serviceIp.isNullOrEmpty()) {

                            //如果是IPV6 不支持连接
                            if (!checkIpInfo(bean.serviceIp)) {
                                // The chosen service is remembered in mServiceName and mServiceIp
                                // before the WiFi check starts.
                                mServiceName = bean.serviceName
                                mServiceIp = bean.serviceIp
                                mCheckType = 2
                                UsbMgrUtils.apply {
                                    isStartWifiCheck = true
                                    // A null or empty uuId is passed as "", so startWifiService
                                    // always receives a non-null string.
                                    startWifiService(context, bean.serviceName, bean.serviceIp, (if(bean.uuId.isNullOrEmpty()) "" else bean.uuId) )
                                }
                            } else {
                                // An IPv6 address gets the -102 failure and no WiFi service is
                                // started.
                                mListener?.onFailed(
                                    ReportHelper.buildCheckResultJsonWithParam(
                                        "-102",
                                        null,
                                        "\u8fde\u63a5\u5f02\u5e38\uff0c\u8bf7\u5c06\u88ab\u68c0\u6d4b\u624b\u673a\u91cd\u65b0\u8fde\u63a5\u81f3Wi-Fi\u70ed\u70b9"
                                    )
                                )
                            }
                        } else {
                            onNotConnectWifi()
                        }
                    }
                    // Type 3 follows the type 2 path except that it has no IPv6 check, so a "::"
                    // address still goes to startWifiService.
                    bean.type == 3 -> {
                        if (!bean.serviceName.isNullOrEmpty() && !bean.serviceIp.isNullOrEmpty()) {
                        mServiceName = bean.serviceName
                        mServiceIp = bean.serviceIp
                        mCheckType = 2
                        UsbMgrUtils.apply {
                            isStartWifiCheck = true
                            startWifiService(context, bean.serviceName, bean.serviceIp, (if(bean.uuId.isNullOrEmpty()) "" else bean.uuId))
                        }
                        } else {
                            onNotConnectWifi()
                        }
                    }
                    else -> {
                        // Any type other than 1, 2 or 3 is reported as not connected.
                        onNotConnectWifi()
                    }
                }
            } else {
                onNotConnectWifi()
            }
        }
    }

    /**
     * 只保存设备信息，不获取检测信息
     * @param bean 要检测的设备
     */
    fun checkDeviceInfo(uid: String, context: Context, bean: TrustDevicesVo?,timeoutCount: Int,listener: ReportListener) {
        LegoUtil.trace(
                "page_tools",
                "action_get_report",
                "get_report_uid",
                if (uid.isEmpty()) {
                    ""
                } else {
                    uid
                }
        )
        // bean may be null, in which case AppConfig.udid becomes null and later USB calls fail
        // with onUUIDEmpty.
        AppConfig.udid = bean?.uuId
        mListener = listener
        // Non-positive timeouts fall back to 30, as in the other entry points.
        mTimeOutCount = if (timeoutCount <= 0) {
            30
        } else {
            timeoutCount
        }
        mTrustDevicesVo=bean;
    }

    /**
     * 通过USB获取设备的检测报告
     * @param uid 用户ID
     * @param bizCode 业务系统码
     */
    fun checkDeviceInfoByUsb(
        uid: String,
        context: Context,
        timeoutCount: Int,
        bizCode:String,
        isShowShortReport: Boolean = false,listener: ReportListener
    ) {
        LegoUtil.trace(
            "page_api",
            "action_get_report",
            "get_report_uid",
            if (uid.isEmpty()) {
                ""
            } else {
                uid
            }
        )
        // Stored on the object, so it stays in effect for later callbacks until another entry
        // point overwrites it.
        this.isShowShortReport = isShowShortReport
        mListener = listener
        mTimeOutCount = if (timeoutCount <= 0) {
            30
        } else {
            timeoutCount
        }

        // uid and bizCode are written to AppConfig before the udid check, so they persist even
        // when the call fails.
        AppConfig.uid = uid
        AppConfig.bizCode = bizCode

        //UUID为空时直接回调失败
        if(AppConfig.udid.isNullOrEmpty()){
            LegoUtil.trace(
                "page_net",
                "action_get_report_failed",
                "get_report_failed_reason",
                "UUId is Empty"
            )
            onUUIDEmpty()
            return
        }

        // Collection and upload run on a new plain thread for each call, so the caller's thread is
        // not blocked. This call passes true where checkSimpleDeviceInfoByUsb passes false.
        Thread {
            IosReportUploader().collectAndUpload(AppConfig.udid,context,true,bizCode)
        }.start()
    }

    /**
     * 根据报告ID轮询获取报告，超时后回调失败
     */
    fun checkReportById(context: Context, reportId: String?, listener: ReportListener) {
        // Both validation failures below report code "-1" to this listener and return without
        // polling.
        mListener = listener
        if (AppConfig.udid.isNullOrEmpty()) {
            mListener?.onFailed(
                ReportHelper.buildCheckResultJsonWithParam(
                    "-1",
                    null,
                    "\u83b7\u53d6\u62a5\u544a\u5931\u8d25\uff0c\u8bf7\u91cd\u65b0\u63d2\u7ebf\u4fe1\u4efb"
                )
            )
            return
        }
        "UUId:" + AppConfig.udid
        if (reportId.isNullOrEmpty()) {
            mListener?.onFailed(
                ReportHelper.buildCheckResultJsonWithParam("-1", null, "\u62a5\u544aID\u4e0d\u80fd\u4e3a\u7a7a\uff5e")
            )
            return
        }
        // Disposing any earlier poll first keeps only one report poll running at a time.
        mGetReportDetailDisposable?.dispose()
        // interval(0, 1s) emits tick 0 immediately and then one tick per second on RxJava's
        // computation scheduler.
        mGetReportDetailDisposable = Observable.interval(0L, 1L, TimeUnit.SECONDS).subscribe { times ->
            "times:$times"
            // With the default mTimeOutCount of 30, ticks 0 to 60 each start a fetch, which is 61
            // fetches. Tick 61 disposes the poll and reports failure.
            if (times <= mTimeOutCount * 2) {
                // A new uploader is created on every tick, so no state carries over from one fetch
                // to the next.
                IosReportUploader().fetchOriginalReport(reportId, context.packageName)
            } else {
                // Disposed before the failure callback so no further tick can fetch or report
                // again.
                mGetReportDetailDisposable?.dispose()
                mListener?.onFailed(
                    ReportHelper.buildCheckResultJsonWithParam(
                        "-1",
                        null,
                        "\u83b7\u53d6\u62a5\u544a\u5931\u8d25\uff0c\u8bf7\u91cd\u65b0\u63d2\u7ebf\u68c0\u6d4b\u3002"
                    )
                )
            }
        }
    }

    /**
     * 通过USB获取简单的报告
     */
    fun checkSimpleDeviceInfoByUsb(
        uid: String,
        context: Context,
        timeoutCount: Int,
        biz_code: String,listener: ReportListener) {
        LegoUtil.trace(
            "page_tools",
            "action_get_report",
            "get_report_uid",
            if (uid.isEmpty()) {
                ""
            } else {
                uid
            }
        )
        // Same listener and timeout handling as checkDeviceInfoByUsb.
        mListener = listener
        mTimeOutCount = if (timeoutCount <= 0) {
            30
        } else {
            timeoutCount
        }

        // Stored in AppConfig, where getAndroidReportWithIMEI, getReportWithForceData and init
        // also read them.
        AppConfig.uid = uid
        AppConfig.bizCode = biz_code

        // Unlike checkDeviceInfoByUsb, there is no empty-uuid check here; AppConfig.udid is passed
        // as it stands.
        Thread {
            IosReportUploader().collectAndUpload(AppConfig.udid,context,false,biz_code)
        }.start()
    }


    /**
     * 清除设备的信任状态和IP
     */
    fun clearDeviceInfo(trustDevicesVo: TrustDevicesVo?) {
        // A null argument, or one with an empty macAddress, resets every entry in mTrustMap.
        // Entries are never removed: only isTrust and serviceIp are cleared.
        if (trustDevicesVo == null) {
            mTrustMap.forEach {
                it.value.apply {
                    isTrust = false
                    serviceIp = ""
                }
            }
        } else {
            if (trustDevicesVo.macAddress.isNullOrEmpty()) {
                mTrustMap.forEach {
                    it.value.apply {
                        isTrust = false
                        serviceIp = ""
                    }
                }
            } else {
                // A MAC address that is not a key in the map leaves everything unchanged.
                if (mTrustMap.containsKey(trustDevicesVo.macAddress)) {
                    mTrustMap[trustDevicesVo.macAddress]?.isTrust = false
                    mTrustMap[trustDevicesVo.macAddress]?.serviceIp = ""
                }
            }
        }
    }

    /**
     * 主动连接USB
     */
    fun connectUsbDevice(context: Context) {
        val usbManager = context.getSystemService(Context.USB_SERVICE) as UsbManager
        // UsbManager.deviceList is a HashMap keyed by device name, so "first" means first in
        // iteration order, not first plugged in. An empty map does nothing.
        val deviceList = usbManager.deviceList
        for (entry in deviceList.entries) {
            val device = entry.value ?: continue
            //只连接第一个设备
            UsbMgrUtils.connectAppleDevice(context, device)
            // Returns after the first non-null device, so at most one device is connected per
            // call.
            return
        }
    }

    fun exitWiFiCheck() {
        UsbMgrUtils.startWifiCheck()
    }

    @Throws(JSONException::class)
    fun getAndroidReportByIMEI(imei: String?, uid: String?, ppu: String?, listener: ReportListener) {
        LegoUtil.trace(
            "page_api",
            "api_get_android_report",
            "android_report_imei",
            imei,
            "android_report_uid",
            uid,
            "android_report_ppu",
            ppu
        )

        mListener = listener
        // A failed check reports code "-1" and sends no request.
        if (imei.isNullOrEmpty() || uid.isNullOrEmpty() || uid.isNullOrEmpty()) {
            mListener?.onFailed(
                ReportHelper.buildCheckResultJsonWithParam(
                    "-1",
                    null,
                    "\u8bf7\u786e\u8ba4\u53c2\u6570\u7684\u503c\u662f\u5426\u4e3a\u7a7a\uff01"
                )
            )
            return
        }

        // The cookie values are set before the service call is built and enqueued.
        RetrofitUtils.setCookie(uid, "com.ralsavex.hunterstandard", AppConfig.token, ppu)

        //添加请求和返回接口
        val androidRequest = IosReportUploader()
        val params = JSONObject()
        params.put("imei", imei)
        params.put("uid", uid)
        params.put("channel", AppConfig.channel)
        params.put("deviceId", ReportHelper.deviceId)
        params.put(
            "ext_data",
            Gson().toJson(PhoneInfoVo(LocalIpResolver().localIpAddress, Build.BRAND, Build.MODEL))
        )
        params.put("forceReportType", "1")
        // enqueue runs the request asynchronously. ImeiReportCallback receives the imei and the
        // uploader to handle the response, so this method returns before any result arrives.
        RetrofitUtils.getServiceApi().getAndroidReportByIMEI(params.toString())
            .enqueue(ImeiReportCallback(imei, androidRequest))
    }

    /**
     * 根据IMEI获取检测结果
     * @param bizCode 业务系统码
     * @param imei 设备的imei号
     * @param uid 用户ID
     */
    @Throws(JSONException::class)
    fun getAndroidReportWithIMEI(
        context: Context,
        imei: String?,
        bizCode:String,
        uid: String,
        listener: ReportListener
    ) {
        LegoUtil.trace(
            "page_api",
            "api_get_android_report_unlogin",
            "android_report_imei",
            imei
        )

        // Written to AppConfig before the imei check, so these values persist even when this call
        // fails.
        AppConfig.uid = uid
        AppConfig.bizCode = bizCode

        mListener = listener
        if (imei.isNullOrEmpty()) {
            mListener?.onFailed(
                ReportHelper.buildCheckResultJsonWithParam(
                    "-1",
                    null,
                    "\u8bf7\u786e\u8ba4\u53c2\u6570\u7684\u503c\u662f\u5426\u4e3a\u7a7a\uff01"
                )
            )
            return
        }

        //添加请求和返回接口
        val androidRequest = IosReportUploader()
        val params = JSONObject()
        // The "uid" field carries bizCode whenever one is set and falls back to uid otherwise. For
        // example, bizCode "B1" with uid "u9" sends "uid":"B1". The same rule is used in
        // getReportWithForceData and init.
        if (AppConfig.bizCode.isNullOrEmpty()) {
            params.put("uid", AppConfig.uid)
        } else {
            params.put("uid", AppConfig.bizCode)
        }
        params.put("tk", AppConfig.token)
        params.put("version", SoVersionStore.getSoVersion())
        params.put("channel", AppConfig.channel)
        params.put("biz_code", AppConfig.bizCode)
        params.put("imei", imei)
        params.put("deviceId", ReportHelper.deviceId)
        params.put("appPackageName", context.packageName)
        // An asynchronous call. ImeiResultCallback handles the response with the same imei and
        // uploader.
        RetrofitUtils.getServiceApi().getAndroidReport(params.toString())
            .enqueue(ImeiResultCallback(imei, androidRequest))
    }

    /**
     * 设备列表
     */
    fun getDeviceList(): String {
        // Discovery is restarted, then a copy of the mTrustMap values as they stand at this moment
        // is returned with code "0".
        stopDeviceDiscovery()
        startDeviceDiscovery()
        return ReportHelper.buildCheckResultJsonWithParam("0", ArrayList(mTrustMap.values), "")
    }

    /**
     * 每秒轮询一次设备报告
     */
    internal fun getDeviceReport(uuid:String, context: Context) {
        // TimeoutCheckListener receives a tick every second, starting immediately.
        val reportDisposable = Observable.interval(0L, 1L, TimeUnit.SECONDS).subscribe(TimeoutCheckListener)
        // The subscription is also stored in UsbMgrUtils and its disposableList, so it can be
        // disposed from there.
        UsbMgrUtils.reportDisposable = reportDisposable
        UsbMgrUtils.disposableList.add(reportDisposable)
    }

    /**
     * 发现设备列表 返回已经发现的列表
     */
    fun getDiscoveryDeviceList(): MutableList<NsdDevicesVo> {
        // lastIndex is computed once, and an empty list gives -1, so the outer loop does not run.
        // Two entries are duplicates only when both serviceIp and serviceName match.
        val lastIndex = mNsdServiceInfoList.size - 1
        for (index1 in 0 until lastIndex) {
            //依次取值，与其后的值比较，如果相同则去除列表的重复值
            for (index2 in mNsdServiceInfoList.size - 1 downTo index1 + 1) {
                if (mNsdServiceInfoList[index2].serviceIp == mNsdServiceInfoList[index1].serviceIp
                    && mNsdServiceInfoList[index2].serviceName == mNsdServiceInfoList[index1].serviceName
                ) {
                    mNsdServiceInfoList.removeAt(index2)
                }
            }
        }
        return mNsdServiceInfoList
    }

    /**
     * 获取崩溃信息，最多返回20条
     */
    @Throws(JSONException::class)
    fun getPanicFullData(context: Context, count: Int, listener: ReportListener){
        mListener = listener
        val androidRequest = IosReportUploader()
        val uuid = AppConfig.udid
        // A synchronous call into UsbMgrUtils that runs on the caller's thread. TempPath points at
        // the panicFull directory that registerEvent clears, and Count is passed through
        // unchanged.
        val result = UsbMgrUtils.goAppActionRequest(
            uuid,
            "get_crash_reports",
            "Android",
            " {\"TempPath\":\"${context.filesDir}/panicFull/\",\"Count\":$count}"
        )
        val resultJson = JSONObject(result)
        // A response without "Code", or with a nonzero Code, is reported through onFailed. If
        // result is not JSON, or "Data" is missing, the JSONException is thrown to the caller,
        // because these calls sit outside the try block.
        if (resultJson.has("Code") && resultJson.getInt("Code") == 0) {
            // org.json's getString returns the text "null" for a JSON null, so the check below
            // compares against that string as well as against Kotlin null.
            val crashReports = resultJson.getString("Data")
            androidRequest.mGetCrashReports = crashReports
            if (crashReports != null && crashReports != "null") {
                try {
                    val gson = Gson()
                    val array = gson.fromJson(androidRequest.mGetCrashReports, JsonArray::class.java)
                    val type: Type = PanicFullVoListType().type
                    val list: List<PanicFullVo?>? = gson.fromJson(array, type)
                    if (list != null && list.isNotEmpty()) {
                        // The list is capped at 20 entries. For example, 35 reports give the first
                        // 20 and 8 reports give all 8.
                        val panicList = list.take(if (list.size <= 20) list.size else 20)
                        for (vo in panicList) {
                            if (vo == null) {
                                continue
                            }
                            // Dates are rewritten in place through the uploader's formatDateTime
                            // before serialisation.
                            val date = vo.date
                            if (date != null) {
                                vo.date = androidRequest.formatDateTime(date)
                            }
                            // An entry without a panicString keeps its formatted date but skips
                            // the length trim.
                            var panicString = vo.panicString ?: continue
                            //崩溃信息最多保留5000个字符
                            if (panicString.length > 5000) {
                                panicString = panicString.substring(0, 5000)
                            }
                            vo.panicString = panicString
                        }
                        // Only the capped list is serialised, so entries beyond 20 never reach the
                        // listener.
                        mListener?.onSuccess(
                            ReportHelper.buildCheckResultJsonWithParam("0", gson.toJson(panicList), "\u6210\u529f", "")
                        )
                    } else {
                        // A parsed but empty list is reported through onFailed even though the
                        // code is "0".
                        mListener?.onFailed(
                            ReportHelper.buildCheckResultJsonWithParam(
                                "0",
                                null,
                                "\u89e3\u6790\u6570\u636e\u5f02\u5e38\uff0c\u8bf7\u91cd\u8bd5",
                                ""
                            )
                        )
                    }
                } catch (e: Exception) {
                    // Gson parsing failures land here, and the exception text is appended to the
                    // message.
                    mListener?.onFailed(
                        ReportHelper.buildCheckResultJsonWithParam(
                            "0",
                            null,
                            "\u8f6c\u6362\u6570\u636e\u5f02\u5e38\uff0c\u8bf7\u91cd\u8bd5:" + e,
                            ""
                        )
                    )
                }
            } else {
                // Missing crash data is reported as a success with null data, not as a failure.
                mListener?.onSuccess(
                    ReportHelper.buildCheckResultJsonWithParam(
                        "0",
                        null,
                        "\u672a\u8bfb\u53d6\u5230\u5d29\u6e83\u4fe1\u606f",
                        ""
                    )
                )
            }
        } else {
            // Reached when "Code" is absent or nonzero.
            mListener?.onFailed(
                ReportHelper.buildCheckResultJsonWithParam(
                    "-1",
                    null,
                    "获取崩溃信息失败，请重试",
                    ""
                )
            )
        }
    }
    /**
     * 根据wifi信息 获取设备检测信息
     */
    fun getReportByWiFi(
        context: Context,
        serviceName: String,
        serviceIp: String,
        listener: ReportListener
    ) {
        LegoUtil.trace(
            "page_api",
            "api_get_report_detail_by_wifi",
            "service_name",
            serviceName,
            "service_ip",
            serviceIp
        )
        // Clears the short-report flag that getSimpleReportByWiFi sets, so this path asks for the
        // full report.
        isShowShortReport = false
        mListener = listener
        // An empty name or IP gives the -101 failure. The uuid passed to the WiFi service is
        // always "" here.
        if (serviceName.isNotEmpty() && serviceIp.isNotEmpty()) {
            UsbMgrUtils.apply {
                startWifiService(context, serviceName, serviceIp, "")
            }
        } else {
            onNotConnectWifi()
        }
    }

    fun getReportDetail(uid: String, timeoutCount: Int, reportId: String?,context:Context, listener: ReportListener) {
        LegoUtil.trace(
                "page_api",
                "api_get_report_detail_by_usb",
                "param_report_id",
                reportId
        )
        // Only the trace and the listener are recorded. No request is made.
        mListener = listener
    }
    /**
     * 上传采集到的数据，获取简单版报告
     */
    fun getReportWithForceData(
        forceData: String,
        context: Context,
        simpleReportId: String,
        listener: ReportListener

        ) {
        mListener = listener
        val androidRequest = IosReportUploader()
        val params = JSONObject()
        params.put("info", forceData)
        if (AppConfig.bizCode.isNullOrEmpty()) {
            params.put("uid", AppConfig.uid)
        } else {
            params.put("uid", AppConfig.bizCode)
        }
        params.put("tk", AppConfig.token)
        params.put("version", SoVersionStore.getSoVersion())
        params.put("channel", AppConfig.channel)
        params.put("appPackageName", context.packageName)
        params.put("simpleReportId", simpleReportId)
        // The upload goes to IosReportUploader along with the current AppConfig.udid.
        androidRequest.uploadOriginInfo(forceData, AppConfig.udid, context)
    }
    /**
     * 根据wifi信息 获取简单的设备检测信息
     */
    fun getSimpleReportByWiFi(
        context: Context,
        serviceName: String,
        serviceIp: String,
        listener: ReportListener
    ) {
        LegoUtil.trace(
                "page_api",
                "api_get_simple_report_by_wifi",
                "service_name",
                serviceName,
                "service_ip",
                serviceIp
        )
        // Setting this to true is the only difference from getReportByWiFi.
        isShowShortReport = true
        mListener = listener
        if (serviceName.isNotEmpty() && serviceIp.isNotEmpty()) {
            UsbMgrUtils.apply {
                startWifiService(context, serviceName, serviceIp, "")
            }
        } else {
            onNotConnectWifi()
        }
    }

    /**
     * 初始化
     */
    @JvmOverloads
    fun init(
            application: Application,
            token: String,
            channel: String,
            isSdk: Boolean = true
    ) {
        // The three checks run before any state changes, so a rejected call leaves the object
        // uninitialised.
        if (isRegister) throw RuntimeException("Please do not repeat the registration, if you want to register, please call the unregister method first！")
        if (channel.isEmpty()) throw RuntimeException("Please apply for CHANNEL before using！")
        if (token.isEmpty()) throw RuntimeException("Please apply for TOKEN before using！")

        AppInitializer.getInstance().apply {
            init(application)
        }
        LegoUtil.initLego()
        // Set before token and channel are stored. An exception after this point still blocks a
        // repeat init until unRegisterEvent is called.
        isRegister = true

        LegoUtil.trace(
            "page_tools",
            "sdk_init",
            "init_channel",
            channel,
            "init_token",
            token
        )


        AppConfig.token = token
        AppConfig.channel = channel

        // When isSdk is true (the default), each init sends an asynchronous version check.
        // UpdateCheckCallback handles the reply with the application context.
        if (isSdk) {
            //如果是sdk调用 则每次都请求一次版本检查
            val androidRequest = IosReportUploader()
            val appContext = application.applicationContext
            // An empty stored version is sent as "0.0.1". This matches the default saved at the
            // end of init.
            val version = if (SoVersionStore.getSoVersion().isNullOrEmpty()) {
                "0.0.1"
            } else {
                SoVersionStore.getSoVersion()
            }
            val params = JSONObject()
            if (AppConfig.bizCode.isNullOrEmpty()) {
                params.put("uid", AppConfig.uid)
            } else {
                params.put("uid", AppConfig.bizCode)
            }
            params.put("tk", AppConfig.token)
            params.put("appPackageName", appContext.packageName)
            params.put("version", version)
            params.put("channel", channel)
            RetrofitUtils.getServiceApi().checkVer(params.toString())
                .enqueue(UpdateCheckCallback(appContext, androidRequest))
        }

        AppInitializer.getInstance().apply {
            init(application)
        }
        // The "0.0.1" default is saved only when nothing is stored, so an existing version is
        // never overwritten.
        if (SoVersionStore.getSoVersion().isNullOrEmpty()) {
            SoVersionStore.saveSoVersion("0.0.1")
        }
    }
    /**
     * 安卓安装
     */
    fun installAndroidAppByBle(context: Context, fileName: String) {
        LegoUtil.trace(
            "page_api",
            "api_install_apk_by_ble",
            "ipa_name",
            fileName
        )

        //复制文件成功后跳转到指定页面
        if (fileName.isNotEmpty() && AuthUtils().copyAssetAndWrite(fileName, context)) {
            AuthUtils().turnBleActivity(context)
        }
    }
    /**
     * 安卓安装 从网络安装应用
     */
    fun installAndroidAppByUrl(context: Context, fileName: String, listener: InstallAppListener) {
        LegoUtil.trace(
            "page_api",
            "api_install_apk_by_url",
            "ipa_name",
            fileName
        )

        // An empty file name fails immediately, before mInstallListener is replaced.
        if (fileName.isEmpty()) {
            LegoUtil.trace(
                "page_api",
                "api_install_ipa_failed",
                "install_failed_reason",
                "ipa文件名称为空，请确认文件名称后安装"
            )
            listener.onInstallFailed(
                ReportHelper.buildCheckResultJson(
                    "-1",
                    "",
                    "apk\u6587\u4ef6\u540d\u79f0\u4e3a\u7a7a\uff0c\u8bf7\u786e\u8ba4\u6587\u4ef6\u540d\u79f0\u540e\u5b89\u88c5\uff01"
                )
            )
            return
        }
        mInstallListener = listener
        // Connectivity counts only when an active network exists, reports isConnected, and is in
        // the CONNECTED state. A missing service or any exception counts as offline.
        val isConnected = try {
            val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager?
            if (connectivityManager != null) {
                val activeNetworkInfo = connectivityManager.activeNetworkInfo
                activeNetworkInfo != null && activeNetworkInfo.isConnected
                        && activeNetworkInfo.state == NetworkInfo.State.CONNECTED
            } else {
                false
            }
        } catch (e: Exception) {
            e.printStackTrace()
            false
        }
        if (!isConnected) {
            LegoUtil.trace(
                "page_api",
                "api_install_ipa_failed",
                "install_failed_reason",
                "网络异常，请确保网络可用！"
            )
            listener.onInstallFailed(
                ReportHelper.buildCheckResultJson(
                    "-1",
                    "",
                    "请确保网络可用！"
                )
            )
            return
        }
    }
    /**
     * 安装应用
     * @param fileName 安装包文件名
     * @param listener InstallAppListener
     */
    fun installIOSApp(
        context: Context,
        fileName: String,
        listener: InstallAppListener
    ) {
        LegoUtil.trace(
            "page_api",
            "api_install_ipa",
            "ipa_name",
            fileName
        )

        // Empty file names are reported to the listener given in this call, not to
        // mInstallListener.
        if (fileName.isEmpty()) {
            LegoUtil.trace(
                "page_api",
                "api_install_ipa_failed",
                "install_failed_reason",
                "ipa文件名称为空，请确认文件名称后安装"
            )
            listener.onInstallFailed(
                ReportHelper.buildCheckResultJson(
                    "-1",
                    null,
                    "ipa文件名称为空，请确认文件名称后安装"
                )
            )
            return
        }

        // Unlike reInstallIOSAPP, the copy starts on the caller's thread. An exception from it is
        // printed and is not passed to the listener.
        try {
            mInstallListener = listener
            UsbMgrUtils.startIpaCopy(context,fileName,AppConfig.udid)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * 是否支持otg
     */
    fun isSupportOTG(context: Context): String {
        LegoUtil.trace(
                "page_api",
                "api_is_support_otg"
        )

        // The OTG check result is wrapped as the data of a code "0" JSON response.
        return ReportHelper.buildCheckResultJsonWithParam(
                "0", UsbHostChecker.isUsbHostAvailable(
            context
        ), ""
        )
    }

    /**
     * 发现设备列表
     */
    fun onDiscoveryDevice(nsdServiceInfoList: CopyOnWriteArrayList<NsdServiceInfo>) {
        "nsdServiceInfoList.size${nsdServiceInfoList.size}"

        // The discovered list is rebuilt from scratch on every callback, and each entry keeps the
        // host address and service name.
        mNsdServiceInfoList.clear()
        val list = ArrayList<NsdDevicesVo>()
        for (info in nsdServiceInfoList) {
            val vo = NsdDevicesVo()
            vo.serviceIp = info.host.hostAddress
            vo.serviceName = info.serviceName
            list.add(vo)
        }
        "list:" + list.size
        "nsdServiceInfoList:" + nsdServiceInfoList.size
        mNsdServiceInfoList.addAll(list)
        for (device in mNsdServiceInfoList) {
            val serviceName = device.serviceName ?: continue
            //服务名中@之前的部分作为设备的key
            val key = serviceName.substringBefore("@")
            "substring:$key"
            // Known keys keep their trust flag but take the new name and IP and are marked type 2.
            if (mTrustMap.containsKey(key)) {
                mTrustMap[key]?.serviceName = device.serviceName
                mTrustMap[key]?.serviceIp = device.serviceIp
                mTrustMap[key]?.type = 2
                continue
            }
            // New keys are added as untrusted type 2 entries. Entries missing from this discovery
            // round are not removed from mTrustMap.
            mTrustMap[key] = TrustDevicesVo(key, "", serviceName, device.serviceIp, false, 2, "", 0)
        }
    }

    /**
     * 设备未信任
     */
    internal fun onFailed() {
        // Code -103 is the result checkDevice gives for an untrusted device.
        mListener?.onFailed(
            ReportHelper.buildCheckResultJsonWithParam(
                "-103",
                null,
                "\u8bbe\u5907\u672a\u4fe1\u4efb\uff0c\u8bf7\u5148\u63d2\u7ebf\u4fe1\u4efb\u8bbe\u5907\u540e\u518d\u8fdb\u884c\u64cd\u4f5c"
            )
        )
    }

    /**
     * 跳转激活界面
     */
    private fun jumpActivation() {
        UsbMgrUtils.activateDevice()
    }

    /**
     * 有权限回调
     */
    internal fun onHasPermission() {
        // Pending timers are cancelled before the result is sent. The no-permission, no-OTG and
        // trust-timeout callbacks follow the same order.
        cancelFuture()

        ReportHelper.sendCheckResult(
                "0",
                null,
                HunterConstants.TYPE_HAS_USB_PERMISSION
        )
    }

    /**
     * 没有权限
     */
    internal fun onNoPermission() {
        LegoUtil.trace(
                "page_usb",
                "usb_has_no_permission"
        )

        cancelFuture()
        ReportHelper.sendCheckResult("0", null, HunterConstants.TYPE_HAS_NO_PERMISSION)
    }

    /**
     * 不支持OTG
     */
    internal fun onNotSupportOTG() {
        cancelFuture()
        ReportHelper.sendCheckResult(
                "0", null,
                HunterConstants.TYPE_NO_OTG
        )
    }

    /**
     * 信任超时
     */
    internal fun onTrustTimeOut() {
        cancelFuture()
        ReportHelper.sendCheckResult(
                "0", null,
                HunterConstants.TYPE_ON_TRUST_TIME_OUT
        )
    }

    /**
     * USB 完成了信任
     */
    internal fun onUSBTrustComplete(udid: String) {
        LegoUtil.trace(
                "page_usb",
                "usb_trust_success"
        )
        // Unlike the permission and timeout callbacks, trust completion leaves scheduled futures
        // running and passes the udid along with the result.
        ReportHelper.sendCheckResult(
                "0", null,
                HunterConstants.TYPE_ON_USB_TRUST_COMPLETED, udid
        )
    }

    /**
     * USB连接成功
     */
    internal fun onUsbConnect() {
        ReportHelper.sendCheckResult(
                "0",
                null,
                HunterConstants.TYPE_USB_CONNECT
        )
    }

    /**
     * USB 断开连接回调
     */
    internal fun onUsbDisConnect() {
        // On disconnect the event is sent first and the futures are cancelled afterwards.
        ReportHelper.sendCheckResult(
                "0", null,
                HunterConstants.TYPE_USB_DISCONNECT
        )
        cancelFuture()
    }

    /**
     * WiFi 完成了信任
     */
    internal fun onWifiTrustComplete() {
        ReportHelper.sendCheckResult(
                "0", null,
                HunterConstants.TYPE_ON_WIFI_TRUST_COMPLETED
        )
    }

    fun openWifi(): Int{
        return  UsbMgrUtils.openWifi()
    }

    fun reInstallIOSAPP(context: Context, fileName: String, listener: InstallAppListener) {
        LegoUtil.trace(
            "page_api",
            "api_reinstall_ipa"
        )

        if (fileName.isEmpty()) {
            LegoUtil.trace(
                "page_api",
                "api_install_ipa_failed",
                "install_failed_reason",
                "ipa文件名称为空，请确认文件名称后安装"
            )
            listener.onInstallFailed(
                ReportHelper.buildCheckResultJson(
                    "-1",
                    null,
                    "ipa文件名称为空，请确认文件名称后安装"
                )
            )

            return
        }
        // While a reinstall is in progress, further calls return silently and their listener is
        // never called.
        if(mIsReInstallAPP){

            return
        }
        mIsReInstallAPP = true
        mInstallListener = listener
        // The copy runs on a new thread. The listener is assigned again inside it before the copy
        // starts.
        Thread {
            mInstallListener = listener
            UsbMgrUtils.startIpaCopy(context,fileName,AppConfig.udid)
        }.start()
    }

    fun reStartWifi(): Int{
       return UsbMgrUtils.reStartWifi()
    }

    /**
     * 事件绑定
     * @param hunterObserver Observer
     */
    fun registerEvent(context: Context, timeoutCount:Int, hunterObserver: Observer) {
        LegoUtil.trace(
                "page_api",
                "register_event"
        )
        // The timeout set here is used by later report calls that do not pass their own value.
        mTimeOutCount = if (timeoutCount <= 0) {
            30
        } else {
            timeoutCount
        }

        // A new discoverer is created and the USB receiver is registered on every call, so this
        // belongs in a paired call with unRegisterEvent.
        mNsdInfo = NsdDiscoverer(context)
        UsbMgrUtils.isNeedCallBack = true
        context.registerReceiver(UsbMgrUtils.usbReceiver, UsbMgrUtils.permissionFilter)
        "mHunterObserver.count:" + mHunterObserver.countObservers()
        mHunterObserver.apply {
            addObserver(hunterObserver)
        }


        // The lockdown cache and the panicFull directory are cleared at every registration.
        LockdownCacheCleaner.clean(context)
        clearServiceCache(context)


    }
    /**
     * Only the direct children of panicFull are deleted. The directory is created when it is
     * missing, and any exception is ignored.
     */
    private fun clearServiceCache(context: Context){
        // 清除panicFull目录下的缓存文件，目录不存在时创建
            try {
                var panicUrl = "${context.filesDir}/panicFull/"
                var imageFile = File(panicUrl)

                if(!imageFile.exists()){
                    imageFile.mkdirs()
                }else{

                    var files = imageFile.listFiles()
                    if (files!=null && files.isNotEmpty()){
                        for (i in files.indices) {
                            files!![i].delete()
                        }
                    }
                }
        }catch (e:Exception){

        }
    }
    /**
     * 移除监听并释放资源
     */
    fun unRegisterEvent(context: Context) {
        // isRegister is cleared before the release steps, so init can be called again even if one
        // of them throws. All release steps share one try block, so an exception skips the ones
        // after it.
        LegoUtil.trace(
                "page_api",
                "un_register_event"
        )
        isRegister = false
        try {
            UsbMgrUtils.release(context)
            if( mHunterObserver.countObservers()>0){
                mHunterObserver.deleteObservers()
            }
            stopAndroidService(context)
            removeAllDispose()
            mGetReportDetailDisposable?.dispose()
            stopDeviceDiscovery()

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun trainingRotation(context: Context) {
        UsbMgrUtils.requestUsbPermission(context)
    }

    /**
     * 根据id获取报告
     */
    private fun getReportById(reportId: String) {

    }

    private fun onResume() {

    }

    private fun onStop() {
    }

    /**
     * 停止HUNTER服务
     */
    private fun stopAndroidService(context: Context) {

    }

    /**
     * 释放资源
     */
    internal fun removeAllDispose() {
        // Disposes the shared subscription and then cancels every scheduled future.
        disposable?.dispose()
        cancelFuture()
    }

    /**
     * 获取检测结果报告
     */
    internal fun getCheckInfo(uuid: String, usbTrust: Boolean = false) {

    }

    /**
     * 启动设备发现
     */
    internal fun startDeviceDiscovery() {
    }

    /**
     * 停止设备探索
     */
    fun stopDeviceDiscovery() {
    }

    /**
     * 未连接WiFi
     */

    private fun onNotConnectWifi() {
        // Code -101 is the shared result for a missing device, a missing WiFi service name or IP,
        // and device type 1.
        mListener?.onFailed(
            ReportHelper.buildCheckResultJsonWithParam(
                "-101",
                null,
                "\u82e5\u60a8\u5df2\u8fde\u63a5\uff0c\u8bf7\u5c1d\u8bd5\u5173\u6389WIFI\u91cd\u65b0\u8fde\u63a5\u3002"
            )
        )
    }

    /**
     * 网络代理出现问题
     */
    private fun onProxyError() {
        mListener?.onFailed(ReportHelper.buildCheckResultJsonWithParam("-1", null, "\u7f51\u7edc\u73af\u5883\u9519\u8bef"))
    }

    /**
     * uuid为空
     */
    private fun onUUIDEmpty() {
        // Reported when checkDeviceInfoByUsb finds no udid in AppConfig.
        mListener?.onFailed(
            ReportHelper.buildCheckResultJsonWithParam(
                "-1",
                null,
                "\u8bbe\u5907ID\u4e3a\u7a7a\uff0c\u8bf7\u91cd\u65b0\u63d2\u7ebf\u4fe1\u4efb\u3002"
            )
        )
    }
}
