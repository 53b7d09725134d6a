/*
 * Runs once to report a failed fetch. It shows a toast with the error detail, then hands the
 * report view back its current data marked as unsuccessful under the retry tag. Last, it posts a
 * disabled check-flag event on the event bus, so subscribers see the check as stopped.
 */
package app.check.listener

import com.meituan.robust.PatchProxy
import com.ralsavex.huntersopentandard.business.check.view.IPhoneReportInfoView

import app.toast.ToastBuilder
import app.toast.ToastStyle
import app.event.EventBusUtils
import f.k.f.t.a.model.CheckFlagVo

class FetchFailedRetryRunnable(
        private val errorDetail: String?,
        private val reportView: IPhoneReportInfoView,
        private val retryTag: String
) : Runnable {

    override fun run() {
        // 热修复补丁已处理时直接返回
        if (PatchProxy.proxy(arrayOf(errorDetail, reportView, retryTag),
                        null,
                        ReportResultListener.changeQuickRedirect,
                        true,
                        3581,
                        arrayOf(String::class.java, IPhoneReportInfoView::class.java, String::class.java),
                        Void.TYPE).isSupported) {
            return
        }

        // A null errorDetail is shown by the string template as the text null.
        ToastBuilder.make("获取失败，请重新插拔数据线:$errorDetail", ToastStyle.defaultStyle).show()

        // 重置报告为不成功状态
        reportView.setReportData(reportView.reportDto, false, retryTag)
        // 发送检测状态事件
        CheckFlagVo().run {
            enabled = false
            EventBusUtils.post(this)
        }
    }
}
