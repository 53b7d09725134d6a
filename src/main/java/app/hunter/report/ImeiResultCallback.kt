/*
 * Processes the Retrofit reply to an IMEI check-result request and traces each outcome with the
 * IMEI. When respCode is 0, respData is wrapped as check-result JSON for the global
 * QualityInspectionTools listener. Other codes and transport failures report their message to the
 * IosReportUploader.
 */
package app.hunter.report

import com.ralsavex.huntertools.QualityInspectionTools
import com.ralsavex.huntertools.http.httputil.BaseResponse
import com.ralsavex.huntertools.lego.LegoUtil
import com.ralsavex.huntersopentandard.business.check.vo.ImeiCheckResultVo
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class ImeiResultCallback(private val imei:String , private val callback: IosReportUploader) :
    Callback<BaseResponse<ImeiCheckResultVo>> {

    override fun onFailure(call: Call<BaseResponse<ImeiCheckResultVo>>, t: Throwable?) {
        LegoUtil.trace("get_force_info","action_get_android_report_failed","android_imei",imei)
        // With a null throwable only the trace runs.
        t?.let {
            callback.notifyFailed(it.message)
        }
    }

    override fun onResponse(
        call: Call<BaseResponse<ImeiCheckResultVo>>,
        response: Response<BaseResponse<ImeiCheckResultVo>>
    ) {
        LegoUtil.trace("get_force_info","action_get_android_report","android_imei", imei)
        // This is recorded for every HTTP reply, before respCode is checked, so it also fires when
        // the branch below reports failure.
        callback.trackAction(null, "hunter_inspection_kit", "get_android_report_success")
        val respCode = response.body()?.respCode
        if (respCode == 0) {
            QualityInspectionTools.mListener?.onSuccess(
                ReportHelper.buildCheckResultJson(
                    "0",
                    response.body()?.respData,
                    ""
                )
            )
        } else {
            LegoUtil.trace("get_force_info","action_get_android_report_failed","android_imei",imei)
            callback.notifyFailed(response.body()?.errMsg)
        }
    }
}
