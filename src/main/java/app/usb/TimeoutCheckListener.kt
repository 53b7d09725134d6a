/*
 * A tick consumer that, once the tick reaches QualityInspectionTools.mTimeOutCount, disposes the
 * Wi-Fi subscriptions and reports a "-1" failure to the registered listener, if there is one.
 */
package app.usb

import com.ralsavex.huntertools.QualityInspectionTools
import com.ralsavex.huntertools.utils.UsbMgrUtils
import app.hunter.report.ReportHelper
import io.reactivex.functions.Consumer

/**
 * 超时检测的 Consumer 实现
 */
internal object TimeoutCheckListener : Consumer<Long> {

    override fun accept(aLong: Long) {
        // Uses >=, so a tick past the limit also fails, for example tick 31 when the limit is 30.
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
        }
    }
}
