/*
 * Handles a ticking Long from RxJava to drive report retries and the timeout. Up to twice
 * QualityInspectionTools.mTimeOutCount ticks, it calls fetchOriginalReport on each tick until
 * hasRequestReportInfo is set. Past that limit it traces the failure, disposes
 * owner.reportSubscription to stop the ticks, and reports failure to the owner.
 */
package app.hunter.report

import android.content.Context

import com.ralsavex.huntertools.QualityInspectionTools
import com.ralsavex.huntertools.lego.LegoUtil

import app.usb.AppConfig

import io.reactivex.functions.Consumer

class ReportTimeoutChecker(
        val owner: IosReportUploader, val result: String, val context: Context, val uuid: String
) : Consumer<Long> {
    override fun accept(interval: Long?) {
        // With mTimeOutCount 15, ticks up to 30 keep retrying and tick 31 gives up; a null tick
        // throws here.
        if (interval!! <= QualityInspectionTools.mTimeOutCount * 2) {
            if (!QualityInspectionTools.hasRequestReportInfo) {
                owner.fetchOriginalReport(result, context.packageName)
            }
        } else {

            LegoUtil.trace(
                    "get_force_info",
                    "get_report_detail_failed",
                    "serial",
                    uuid,
                    "get_report_uid",
                    AppConfig.uid,
                    "init_channel",
                    AppConfig.channel
            )

            // 停止报告请求检测
            owner.reportSubscription?.dispose()

            owner.notifyFailed("请重新插拔数据线。")
        }
    }
}
