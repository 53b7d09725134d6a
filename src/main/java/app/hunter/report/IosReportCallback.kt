/*
 * Handles the reply to the iOS report request and reports the outcome to the owning
 * IosReportUploader. A failed call, a null body or a nonzero respCode ends in notifyFailed. A
 * success code with a phoneReportId triggers the panic upload and notifySuccess. Every response
 * first records the fetch time, a trace event, a tracking action and a statistics upload, so error
 * replies get these too.
 */
package app.hunter.report

import android.content.Context

import com.ralsavex.huntertools.QualityInspectionTools
import com.ralsavex.huntertools.http.httputil.BaseResponse
import com.ralsavex.huntertools.lego.LegoUtil
import com.ralsavex.huntertools.vo.IosReportDto

import app.usb.AppConfig

import org.json.JSONObject

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class IosReportCallback(
    val owner: IosReportUploader,
    val serial: String,
    val context: Context?,
    val jsonObject: JSONObject,
) : Callback<BaseResponse<IosReportDto>> {
    override fun onFailure(call: Call<BaseResponse<IosReportDto>>, t: Throwable?) {
        // Cancels QualityInspectionTools' pending future first, then traces the failure with the
        // current time; the owner is notified only when a throwable is present, so a null t ends
        // without notifyFailed.
        QualityInspectionTools.cancelFuture()

        LegoUtil.trace(
                "get_force_info",
                "get_report_simple_failed",
                "serial",
                serial,
                "upload_info_failed",
                System.currentTimeMillis().toString()
        )

        if (t != null) {
            owner.notifyFailed(t.message)
        }
    }

    override fun onResponse(call: Call<BaseResponse<IosReportDto>>, response: Response<BaseResponse<IosReportDto>>) {

        // Set before the body is checked, so error replies also update reportFetchTime.
        owner.reportFetchTime = System.currentTimeMillis()
        LegoUtil.trace(
                "page_time",
                "action_standart_report_end",
                "serial",
                serial,
                "param_time",
                System.currentTimeMillis().toString(),
                "biz_code",
                AppConfig.bizUid
        )

        if (!(owner.deviceUid.isNullOrEmpty() && owner.deviceUid?.contains("null") == true)) {
            // When the body carries a phoneReportId, the panic entries parsed from owner.deviceUid
            // are uploaded against it; KeyInfoCollector fills deviceUid from the crash-report Data
            // string. A null body or a missing id skips the upload.
            response.body()?.respData?.phoneReportId?.let {
                owner.uploadPanicFull(
                        it, ReportHelper.parsePanicList(owner.deviceUid)
                )
            }
        }

        // 埋点
        owner.trackAction(context, "hunter_inspection_kit", "get_ios_report_success")

        val uid = if (AppConfig.bizUid.isNullOrEmpty()) AppConfig.uid else AppConfig.bizUid
        // Statistics are sent on every response, error or not: bizUid falls back to uid, and an
        // empty string is sent when phoneReportId is missing.
        owner.uploadStatistics(
                uid,
                if (response.body()?.respData?.phoneReportId == null) "" else response.body()?.respData?.phoneReportId!!
        )
        // A null body or a nonzero respCode is an error. A null body is reported with the HTTP
        // status.
        if (response.body() == null || response.body()?.respCode != 0) {

            LegoUtil.trace(
                    "page_net",
                    "action_on_net_error",
                    "serial",
                    serial,
                    "interface_name",
                    "appearAndGetBaseAllIOS",
                    "biz_code",
                    AppConfig.bizUid
            )

            val body = response.body()
            if (body != null) {
                owner.notifyFailed("${body.respCode}:${body.errorMsg}")
            } else {
                owner.notifyFailed("${response.code()}:${response.message()}")
            }
        } else {
            // 防止线上返回有Code,但无具体信息情况
            if (response.body()?.respData?.phoneReportId == null) {

                // A success code without a phoneReportId cancels the check-result listener and
                // reports a read error instead of success.
                QualityInspectionTools.onCheckResult?.onCancel()

                owner.notifyReadError(context)
            } else {

                owner.notifySuccess(
                        response.body()!!.respData!!,
                        "",
                        jsonObject.toString()
                )
            }
        }

    }
}
