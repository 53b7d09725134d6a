/*
 * Receives the outcome of a report request for one id. On failure it clears the view's pendingFlag
 * and queues a FetchFailedRetryRunnable on the UI thread of the view's IosReportActivity. On
 * success it parses the JSON into CheckResultReportVo, passes its data to the view with the same
 * id, then posts a CheckFlagVo with enabled set to false on the event bus.
 */
package app.check.listener

import app.event.EventBusUtils
import f.k.f.t.a.model.CheckFlagVo
import com.google.gson.Gson
import com.meituan.robust.ChangeQuickRedirect
import com.ralsavex.huntersopentandard.business.check.activity.IosReportActivity
import com.ralsavex.huntersopentandard.business.check.view.IPhoneReportInfoView
import com.ralsavex.huntersopentandard.business.check.vo.CheckResultReportVo
import com.ralsavex.huntertools.listener.ReportListener

/**
 * 检测结果监听器
 */
class ReportResultListener(
    private val reportView: IPhoneReportInfoView,
    private val id: String
) : ReportListener {
    override fun onFailed(fail: String?) {
        reportView.pendingFlag = false
        // The cast throws ClassCastException if the view's context is not an IosReportActivity.
        val activity = reportView.context as IosReportActivity
        activity.runOnUiThread(FetchFailedRetryRunnable(fail, reportView, id))
    }

    override fun onSuccess(success: String?) {
        val vo: CheckResultReportVo = Gson().fromJson(success, CheckResultReportVo::class.java)
        reportView.setReportData(vo.data, false, id)
        val flag = CheckFlagVo().apply {
            enabled = false
        }
        // Posted only after setReportData returns, so subscribers see the flag once the view has
        // the data.
        EventBusUtils.post(flag)
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
