/*
 * Gathers data from a connected iOS device through UsbMgrUtils, uploads it, and reports the
 * outcome to QualityInspectionTools listeners. collectAndUpload caches the device_info JSON, reads
 * IMEI and serial from it, runs one KeyInfoCollector thread per key on a shared JSONArray and
 * latch, then blocks until all finish. The info then goes either to uploadOriginInfo or to a
 * fuller request handled by IosReportCallback. uploadOriginInfo finishes at once for short
 * reports, or uploads panic logs and starts a one-second ReportTimeoutChecker poll that
 * fetchOriginalReport disposes when report data arrives. The three timing fields are set in order
 * and combined by uploadStatistics.
 */
package app.hunter.report

import android.annotation.SuppressLint
import android.content.Context
import android.os.Build
import app.usb.AppConfig
import app.usb.LockdownCacheCleaner
import app.usb.network.LocalIpResolver
import app.usb.network.SoVersionStore
import com.google.gson.Gson
import com.ralsavex.huntertools.QualityInspectionTools
import com.ralsavex.huntertools.http.httputil.BaseResponse
import com.ralsavex.huntertools.http.httputil.RetrofitUtils
import com.ralsavex.huntertools.lego.LegoUtil
import com.ralsavex.huntertools.utils.UsbMgrUtils
import com.ralsavex.huntertools.vo.ImeiFromForceVo
import com.ralsavex.huntertools.vo.IosReportDto
import com.ralsavex.huntertools.vo.PanicFullAllVo
import com.ralsavex.huntertools.vo.PanicFullVo
import com.ralsavex.huntertools.vo.PhoneInfoVo
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import org.json.JSONArray
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter
import java.util.Collections
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

class IosReportUploader {

    /**
     * Filled from the cached device_info Data in collectAndUpload; null or empty becomes "", and a
     * parse failure leaves the previous value. Also copied to AppConfig.imei and sent with panic
     * logs.
     */
    var imei: String = ""
    var serialNumber: String = ""
    var forceStartTime: Long = 0
    var forceEndTime: Long = 0
    /**
     * Set when a report id or report detail arrives; uploadStatistics measures the report wait and
     * the whole run against it.
     */
    var reportFetchTime: Long = 0
    /**
     * Not assigned in this class; read only when uploadOriginInfo builds the panic list through
     * ReportHelper.parsePanicList.
     */
    var deviceUid: String? = null
    var mGetCrashReports: String? = null
    /**
     * Holds the one-second report poll started in uploadOriginInfo; disposed on failed responses
     * and when fetchOriginalReport receives report data.
     */
    internal var reportSubscription: Disposable? = null
    /**
     * Eight keys, each handed to its own KeyInfoCollector thread; the latch count in
     * collectAndUpload is eight, so adding or removing a key needs the same change there.
     */
    private val forceKeyList: MutableList<String> = mutableListOf(
        "get_crash_reports", "device_battery",
        "device_testing_items", "device_factory_default",
        "device_info_ext", "device_smart_battery",
        "device_loaded", "device_older_smart_battery"
    )
    /**
     * Wraps forceKeyList itself rather than a copy; iteration must hold its lock, which
     * collectAndUpload does.
     */
    private val syncForceKeyList: MutableList<String> = Collections.synchronizedList(forceKeyList)

    /**
     * Blocks the calling thread on the latch until every collector counts down, so it should not
     * run on a thread that must stay responsive. isOriginUpload picks the short upload path; a
     * non-empty bizCode replaces AppConfig.uid as uid. Nothing is sent and no listener is called
     * when the cached JSON lacks Code 0 or isDoExecutor is already true.
     */
    fun collectAndUpload(uuid: String, context: Context, isOriginUpload: Boolean, bizCode: String) {
        "获取原力数据开始时间：" + System.currentTimeMillis()
        forceStartTime = System.currentTimeMillis()
        // Counted down once per force key collector
        val keyInfoCount = CountDownLatch(8)

        val usbInstance = UsbMgrUtils
        val allForceResultStr = usbInstance.cachedUuid
        // Fetched only when the cache is empty; a null reply is cached as "", so the next step
        // parses "{}" and skips the whole upload.
        if (allForceResultStr.isNullOrEmpty()) {
            val tempIosForceInitVo = usbInstance.goAppActionRequest(uuid, "device_info", "Android", "") ?: ""
            usbInstance.cachedUuid = tempIosForceInitVo
        }

        val infoArr = JSONArray()
        val jsonObj = JSONObject(UsbMgrUtils.cachedUuid.takeUnless { it.isNullOrEmpty() } ?: "{}")
        if (jsonObj.has("Code") && jsonObj.getInt("Code") == 0 && !QualityInspectionTools.isDoExecutor) {
            LegoUtil.trace("page_api", "action_get_force_start")
            // The raw device_info reply is the first entry; infoArr is then passed to every
            // collector.
            val obj = JSONObject()
            obj.put("k", "device_info")
            obj.put("v", UsbMgrUtils.cachedUuid)
            infoArr.put(obj)

            try {
                val dataStr = jsonObj.getString("Data")
                val gson = Gson()
                // Gson maps Data onto ImeiFromForceVo; malformed Data throws, and the catch only
                // traces it.
                val imeiFromForceVo = gson.fromJson(dataStr, ImeiFromForceVo::class.java)
                if (imeiFromForceVo != null) {
                    val temp = imeiFromForceVo.getInternationalMobileEquipmentIdentity()
                    imei = if (temp.isNullOrEmpty()) "" else temp
                    AppConfig.imei = imei
                    val tempSerialNumber = imeiFromForceVo.getSerialNumber()
                    serialNumber = if (tempSerialNumber.isNullOrEmpty()) "" else tempSerialNumber
                }
            } catch (e: Exception) {
                LegoUtil.trace("get_force_info", "action_get_imei_from_force_failed")
            }
            
            // Holding the list lock during iteration keeps its size fixed while the threads are
            // started.
            synchronized(syncForceKeyList) {
                for (index in 0 until syncForceKeyList.size) {
                    val key = syncForceKeyList[index]
                    val keyInfoCollector = KeyInfoCollector(key, this, uuid, context, infoArr, keyInfoCount)
                    Thread(keyInfoCollector).start()
                }
            }
            // Waits with no timeout, so a collector that never counts down stalls this call
            // indefinitely.
            keyInfoCount.await()

            // Runs only after all collectors finish: disposes the Wi-Fi and USB subscriptions,
            // cancels the scheduled future, and clears isDoExecutor so the check above lets a
            // later run through.
            usbInstance.disposeWifiSubscriptions()
            QualityInspectionTools.cancelFuture()
            QualityInspectionTools.hasCheckComplete = true
            QualityInspectionTools.isDoExecutor = false
            usbInstance.disposeUsbSubscriptions()

            "获取原力数据结束时间：" + System.currentTimeMillis()
            forceEndTime = System.currentTimeMillis()
            
            // The short path posts to appearAndGetBaseForIOS via uploadOriginInfo; otherwise the
            // payload adds forceReportType "2" and deviceId, goes to appearAndGetAllForIOS, and
            // IosReportCallback gets a copy without forceReportType.
            if (isOriginUpload) {
                val wrapObj = JSONObject()
                wrapObj.put("info", infoArr)
                // An empty bizCode falls back to AppConfig.uid. Every payload built in this class
                // uses the same rule.
                wrapObj.put("uid", if (bizCode.isEmpty()) AppConfig.uid else bizCode)
                wrapObj.put("appPackageName", context.packageName)
                val phoneInfo = PhoneInfoVo(LocalIpResolver().getLocalIpAddress(), 
                    Build.BRAND, Build.MODEL)
                // ext_data is stored as a JSON string inside the object, so it reaches the server
                // string-escaped, not as a nested object.
                val ext_data = Gson().toJson(phoneInfo)
                wrapObj.put("ext_data", ext_data)
                wrapObj.put("tk", AppConfig.token)
                wrapObj.put("version", SoVersionStore.getSoVersion())
                wrapObj.put("channel", AppConfig.channel)
                // biz_code is sent as given, even when empty, while uid carries the fallback.
                wrapObj.put("biz_code", bizCode)
                uploadOriginInfo(wrapObj.toString(), uuid, context)
            } else {
                "获取接口数据开始时间：" + System.currentTimeMillis()
                // reportCacheArr repeats reportArr's fields except forceReportType and shares the
                // same infoArr instance.
                val reportArr = JSONObject()
                val reportCacheArr = JSONObject()
                reportArr.put("forceReportType", "2")
                reportArr.put("info", infoArr)
                reportArr.put("uid", if (bizCode.isEmpty()) AppConfig.uid else bizCode)
                reportArr.put("biz_code", bizCode)
                reportArr.put("tk", AppConfig.token)
                reportArr.put("appPackageName", context.packageName)
                reportArr.put("version", SoVersionStore.getSoVersion())
                reportArr.put("channel", AppConfig.channel)
                val phoneInfo = PhoneInfoVo(LocalIpResolver().getLocalIpAddress(),
                    Build.BRAND, Build.MODEL)
                val ext_data = Gson().toJson(phoneInfo)
                reportArr.put("ext_data", ext_data)
                reportArr.put("deviceId", ReportHelper.deviceId)

                reportCacheArr.put("info", infoArr)
                reportCacheArr.put("uid", if (bizCode.isEmpty()) AppConfig.uid else bizCode)
                reportCacheArr.put("biz_code", bizCode)
                reportCacheArr.put("appPackageName", context.packageName)
                reportCacheArr.put("ext_data", Gson().toJson(PhoneInfoVo(LocalIpResolver().getLocalIpAddress(),
                    Build.BRAND, Build.MODEL)))
                reportCacheArr.put("tk", AppConfig.token)
                reportCacheArr.put("version", SoVersionStore.getSoVersion())
                reportCacheArr.put("channel", AppConfig.channel)
                reportCacheArr.put("deviceId", ReportHelper.deviceId)
                
                // Cleared before each request; fetchOriginalReport sets it true only once report
                // data arrives.
                QualityInspectionTools.hasRequestReportInfo = false
                LegoUtil.trace("page_net", "action_net_upload_origin_info", "serial", uuid)

                val call = RetrofitUtils.getServiceApi().appearAndGetAllForIOS(reportArr.toString())
                call.enqueue(IosReportCallback(this, uuid, context, reportCacheArr))
            }

            // Emptying the cache makes the next collectAndUpload fetch device_info again instead
            // of reusing this device's data.
            UsbMgrUtils.cachedUuid = ""
        }
    }

    /**
     * Sends the serialized payload built in collectAndUpload and turns the reply into a listener
     * call or a report poll.
     */
    internal fun uploadOriginInfo(json: String, serial: String, context: Context) {
        QualityInspectionTools.hasRequestReportInfo = false
        "scheduledFuture," + (QualityInspectionTools.scheduledFuture == null)
        LegoUtil.trace("page_api", "action_net_upload_origin_info", "serial", serial)

        val call = RetrofitUtils.getServiceApi().appearAndGetBaseForIOS(json)
        call.enqueue(object : Callback<BaseResponse<IosReportDto>> {
            override fun onResponse(
                call: Call<BaseResponse<IosReportDto>>,
                response: Response<BaseResponse<IosReportDto>>
            ) {
                val phoneId = response.body()?.respData?.phoneReportId
                "phoneReportId:$phoneId"
                // Success requires a body with respCode 0; a 0 code without phoneReportId is
                // treated as a device read error (-108) and also calls onCheckResult.onCancel.
                if (response.body() != null && response.body()?.respCode == 0) {
                    if (response.body()?.respData?.phoneReportId == null) {
                        LegoUtil.trace(
                            "page_net", "action_get_report_failed",
                            "get_report_failed_reason", "报告ID为空"
                        )
                        QualityInspectionTools.onCheckResult?.onCancel()
                        notifyReadError(context)
                    } else {
                        LegoUtil.trace(
                            "page_net", "get_report_id_success",
                            "param_report_id", response.body()?.respData?.phoneReportId,
                            "get_report_uid", AppConfig.uid,
                            "init_channel", AppConfig.channel
                        )
                        trackAction(context, "hunter_inspection_kit", "get_ios_report_success")
                        // Short reports end here: timings are sent and success is reported with
                        // the id-only data. Otherwise panic logs upload and the poll waits for
                        // fetchOriginalReport, which sends the statistics itself for long reports.
                        if (QualityInspectionTools.isShowShortReport) {
                            reportFetchTime = System.currentTimeMillis()
                            // Uses AppConfig.bizCode here, not the bizCode argument given to
                            // collectAndUpload.
                            val uidStr = if (AppConfig.bizCode.isNullOrEmpty()) AppConfig.uid else AppConfig.bizCode
                            uploadStatistics(uidStr,
                                response.body()?.respData?.phoneReportId ?: "")
                            // The !! holds because phoneReportId was just checked non-null, which
                            // implies respData exists.
                            notifySuccess(response.body()?.respData!!, "", "")
                        } else {
                            response.body()?.respData?.phoneReportId?.let { reportId ->
                                uploadPanicFull(reportId, ReportHelper.parsePanicList(deviceUid))
                                // Polls once per second until the full report is available
                                reportSubscription = Observable
                                    .interval(0, 1, TimeUnit.SECONDS)
                                    .subscribe(ReportTimeoutChecker(this@IosReportUploader, reportId, context, serial))
                            }
                        }
                    }
                } else {
                    // Non-zero respCode or missing body: the error text is respCode and errorMsg
                    // from the body, else the HTTP status code and message.
                    LegoUtil.trace(
                        "page_net", "action_get_report_failed",
                        "get_report_failed_reason", "获取respCode不为0，接口uploadOriginInfo失败"
                    )
                    QualityInspectionTools.cancelFuture()
                    reportSubscription?.dispose()
                    if (response.body() != null) {
                        notifyFailed(response.body()?.respCode.toString() + ":" + response.body()?.errorMsg)
                    } else {
                        notifyFailed(response.code().toString() + ":" + response.message())
                    }
                    reportSubscription?.dispose()
                }
            }

            // A network failure cancels the future but leaves reportSubscription alone; with a
            // null error no listener is told.
            override fun onFailure(call: Call<BaseResponse<IosReportDto>>, e: Throwable?) {
                QualityInspectionTools.cancelFuture()
                LegoUtil.trace(
                    "get_force_info", "get_report_simple_failed",
                    "serial", serial,
                    "upload_info_failed", System.currentTimeMillis().toString()
                )
                if (e != null) {
                    notifyFailed(e.message)
                }
            }
        })
    }

    fun uploadPanicFull(reportId: String, crashReportList: List<PanicFullVo>?) {
        // Skipped for null or empty lists; otherwise the logs are tied to reportId and to the imei
        // and serialNumber from the last collectAndUpload, and PanicFullCallback only traces the
        // result.
        if (crashReportList == null || crashReportList.isEmpty()) return
        
        val uuidStr = if (AppConfig.bizCode.isNullOrEmpty()) AppConfig.uid else AppConfig.bizCode
        val panicFullVo = PanicFullAllVo(
            uuidStr, imei, serialNumber,
            AppConfig.channel, reportId, crashReportList,
            AppConfig.token, SoVersionStore.getSoVersion()
        )
        val panicFullVoStr = Gson().toJson(panicFullVo).also { "json$it" }
        val call = RetrofitUtils.getServiceApi().appearCrashInfo(panicFullVoStr)
        call.enqueue(PanicFullCallback())
    }

    /**
     * Success uses result code "0"; both download arguments are passed as "" by every caller here.
     */
    internal fun notifySuccess(mIosReportVo: IosReportDto, snDownload: String, downloadKey: String) {
        QualityInspectionTools.mListener?.onSuccess(
            ReportHelper.buildCheckResultJsonWithParam(
                "0", mIosReportVo, snDownload, downloadKey
            )
        )
    }

    /**
     * Failure code "-1"; a null or empty msg leaves only the fixed retry prompt.
     */
    internal fun notifyFailed(msg: String?) {
        QualityInspectionTools.mListener?.onFailed(
            ReportHelper.buildCheckResultJson("-1",
                null,
                "验机失败，请重试。 " + (if (msg.isNullOrEmpty()) "" else msg)))
    }

    /**
     * Clears cached lockdown data through LockdownCacheCleaner before reporting code -108 with a
     * reconnect prompt.
     */
    internal fun notifyReadError(context: Context?) {
        LockdownCacheCleaner.clean(context)
        QualityInspectionTools.mListener?.onFailed(
            ReportHelper.buildCheckResultJson("-108", null,
                "因部分机型兼容问题，信息读取异常，请尝试重新连接。"))
    }

    fun trackAction(context: Context?, pageType: String, actionType: String) {
        // IpReportTask runs on a new thread so the Retrofit callback that calls this does not wait
        // for it.
        val trackTask = IpReportTask(this, pageType, actionType, context)
        Thread(trackTask).start()
    }

    fun uploadStatistics(uid: String?, reportId: String) {
        val statisticsVo = JSONObject()
        statisticsVo.put("uid", uid)
        statisticsVo.put("tk", AppConfig.token)
        statisticsVo.put("channel", AppConfig.channel)
        statisticsVo.put("version", SoVersionStore.getSoVersion())
        statisticsVo.put("reportId", reportId)
        // All three values are millisecond differences; e.g. start 1000, force end 4000 and fetch
        // 9000 give forceTime 3000, getReportTime 5000 and allTestTime 8000.
        statisticsVo.put("forceTime", forceEndTime - forceStartTime)
        statisticsVo.put("getReportTime", reportFetchTime - forceEndTime)
        statisticsVo.put("allTestTime", reportFetchTime - forceStartTime)
        val call = RetrofitUtils.getServiceApi().appearStatisticalInfo(statisticsVo.toString())
        // StatisticsCallback ignores the reply, so a failed statistics upload has no effect on the
        // check.
        call.enqueue(StatisticsCallback())
    }

    // Drops fractional seconds and zone; returns the input unchanged if it cannot be parsed
    @SuppressLint("NewApi")
    internal fun formatDateTime(dateTime: String): String {
        // The pattern needs exactly two fraction digits, a space and a numeric offset such as
        // +0800; input with three fraction digits or a zone name fails and comes back unchanged.
        var formatted = dateTime
        try {
            val format = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")
            val formatter = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss.SS Z")
            formatted = ZonedDateTime.parse(dateTime, formatter).format(format)
        } catch (_: Exception) {
        }
        return formatted
    }

    /**
     * Requests the full report for reportId; this ends a long-report run, either with success sent
     * to both onCheckResult and mListener or with a failure.
     */
    fun fetchOriginalReport(reportId: String, packageName: String) {
        val paramsObject = JSONObject()
        paramsObject.put("reportId", reportId)
        paramsObject.put("channel", AppConfig.channel)
        val uuidParam = if (AppConfig.bizCode.isNullOrEmpty()) AppConfig.uid else AppConfig.bizCode
        paramsObject.put("uid", uuidParam)
        paramsObject.put("appPackageName", packageName)
        paramsObject.put("tk", AppConfig.token)
        paramsObject.put("version", SoVersionStore.getSoVersion())
        
        RetrofitUtils.getServiceApi().getOriginalReport(paramsObject.toString()).enqueue(object : Callback<BaseResponse<IosReportDto>> {
            override fun onResponse(
                call: Call<BaseResponse<IosReportDto>>,
                response: Response<BaseResponse<IosReportDto>>
            ) {
                // Stamped before the code is checked, so the failed-reply branch also moves
                // reportFetchTime.
                reportFetchTime = System.currentTimeMillis()
                if (response.body() != null && response.body()?.respCode == 0) {
                    // A 0 code with no data only clears the flag; no listener is called and the
                    // poll is left running.
                    if (response.body()?.respData == null) {
                        QualityInspectionTools.hasRequestReportInfo = false
                    } else {
                        // Statistics go out here only for long reports; short reports sent them in
                        // uploadOriginInfo.
                        if (!QualityInspectionTools.isShowShortReport) {
                            val uuid = if (AppConfig.bizCode.isNullOrEmpty()) AppConfig.uid else AppConfig.bizCode
                            uploadStatistics(uuid, reportId)
                        }
                        QualityInspectionTools.hasRequestReportInfo = true
                        LegoUtil.trace(
                            "page_net", "get_report_detail_success",
                            "param_report_id", response.body()?.respData?.phoneReportId,
                            "get_report_finish_time", System.currentTimeMillis().toString()
                        )
                        // Disposes every poll that could request this report again before the
                        // listeners hear of success.
                        reportSubscription?.dispose()
                        QualityInspectionTools.mGetReportDetailDisposable?.dispose()
                        QualityInspectionTools.mDisposableRequestReportInfo?.dispose()
                        UsbMgrUtils.permissionPollDisposable?.dispose()
                        "结果：" + response.body()?.respData.toString()
                        val strInfo = "mHunterObserver.countObservers()：" + QualityInspectionTools.mHunterObserver.countObservers()
                        QualityInspectionTools.onCheckResult?.onSuccess(
                            Gson().toJson(response.body()?.respData)
                        )
                        notifySuccess(response.body()?.respData!!, "", "")
                    }
                } else {
                    LegoUtil.trace(
                        "page_net", "action_get_report_failed",
                        "get_report_failed_reason", "详情接口获取respCode不为0，接口requestReportInfoInteral失败"
                    )
                    // Unlike the success path, permissionPollDisposable and
                    // mGetReportDetailDisposable stay active here.
                    QualityInspectionTools.cancelFuture()
                    reportSubscription?.dispose()
                    QualityInspectionTools.mDisposableRequestReportInfo?.dispose()
                    if (response.body() != null) {
                        notifyFailed(response.body()?.respCode.toString() + ":" + response.body()?.errorMsg)
                    } else {
                        notifyFailed(response.code().toString() + ":" + response.message())
                    }
                }
            }

            // Disposes the polls but does not cancel the future; a null error notifies nobody.
            override fun onFailure(call: Call<BaseResponse<IosReportDto>>, e: Throwable?) {
                reportSubscription?.dispose()
                QualityInspectionTools.mGetReportDetailDisposable?.dispose()
                QualityInspectionTools.mDisposableRequestReportInfo?.dispose()
                if (e != null) {
                    notifyFailed(e.message)
                }
            }
        })
    }

    internal fun buildDeviceInfo(forceDetail: String, machine: String, os: String): String {
        // forceDetail goes where collectAndUpload passes a device uuid; a null reply becomes "".
        return UsbMgrUtils.goAppActionRequest(forceDetail, machine, "Android", os) ?: ""
    }
}
