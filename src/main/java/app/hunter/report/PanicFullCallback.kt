/*
 * Retrofit callback for the panic-log upload started by IosReportUploader.uploadPanicFull; it only
 * emits a trace event and never reads the body or error.
 */
package app.hunter.report

import com.ralsavex.huntertools.http.httputil.BaseResponse
import com.ralsavex.huntertools.lego.LegoUtil
import com.ralsavex.huntertools.vo.UploadReportVo
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class PanicFullCallback : Callback<BaseResponse<UploadReportVo>> {
    override fun onResponse(
        call: Call<BaseResponse<UploadReportVo>>,
        response: Response<BaseResponse<UploadReportVo>>
    ) {
        // Retrofit calls this for any HTTP status, so error replies are traced as success too.
        LegoUtil.trace("page_usb", "action_panic_full_success")
    }

    override fun onFailure(call: Call<BaseResponse<UploadReportVo>>, t: Throwable) {
        LegoUtil.trace("page_usb", "action_panic_full_failed")
    }
}
