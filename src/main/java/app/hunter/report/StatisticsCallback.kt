/*
 * Retrofit callback for the timing statistics sent by IosReportUploader.uploadStatistics; both
 * methods are empty, so the reply and any network error are discarded and nothing is retried.
 */
package app.hunter.report

import com.ralsavex.huntertools.http.httputil.BaseResponse
import com.ralsavex.huntertools.vo.UploadReportVo
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class StatisticsCallback : Callback<BaseResponse<UploadReportVo>> {
    override fun onResponse(
        call: Call<BaseResponse<UploadReportVo>>,
        response: Response<BaseResponse<UploadReportVo>>
    ) {
    }

    override fun onFailure(call: Call<BaseResponse<UploadReportVo>>, t: Throwable) {
    }
}
