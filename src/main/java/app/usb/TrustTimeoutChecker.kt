/*
 * Steps through the trust wait. At or past mTimeOutCount it disposes the Wi-Fi subscriptions and
 * reports a "-1" failure. Before that, each tick starts a new thread: MidwayUsbmuxStarter at tick
 * mTimeOutCount / 2, and NoOpUsbTask.INSTANCE on every other tick.
 */
package app.usb

import android.content.Context
import com.ralsavex.huntertools.QualityInspectionTools
import com.ralsavex.huntertools.utils.UsbMgrUtils
import app.hunter.report.ReportHelper
import io.reactivex.functions.Consumer

/**
 * 信任超时检测的 Consumer 实现
 */
internal class TrustTimeoutChecker(
    private val serviceName: String,
    private val serviceIp: String,
    private val context: Context
) : Consumer<Long> {

    override fun accept(aLong: Long) {
        if (aLong >= QualityInspectionTools.mTimeOutCount) {
            UsbMgrUtils.instance.disposeWifiSubscriptions()
            val listener = QualityInspectionTools.mListener
            if (listener != null) {
                listener.onFailed(
                    ReportHelper.buildCheckResultJson(
                        "-1", null, "请求超时，请确认该机器是否进行插线信任。"
                    )
                )
            }
            return
        }

        // This is integer division, so a limit of 30 retries at tick 15, and a limit of 31 also
        // retries at tick 15.
        if (aLong != (QualityInspectionTools.mTimeOutCount / 2).toLong()) {
            Thread(NoOpUsbTask.INSTANCE).start()
        } else {
            // 当步数等于超时时间一半时，再尝试拉起一次 UsbMux 服务
            val thread = Thread(MidwayUsbmuxStarter(serviceName, serviceIp, context))
            thread.start()
        }
    }
}
