/*
 * Polls trust status on each tick. At the timeout tick it stops the USB polling, traces the event
 * and calls onTrustTimeOut. Otherwise it sends a "device_info" request for the serial in
 * serialRef. If the reply parses as JSON with Code 0, it caches the raw reply and completes USB
 * trust, but only while QualityInspectionTools.isDoExecutor is false.
 */
package app.usb

import com.ralsavex.huntertools.QualityInspectionTools
import com.ralsavex.huntertools.lego.LegoUtil
import com.ralsavex.huntertools.utils.UsbMgrUtils
import io.reactivex.functions.Consumer
import kotlin.jvm.internal.Ref
import org.json.JSONObject

/**
 * 信任状态轮询的处理逻辑
 */
internal class TrustStatusListener(
    private val serialRef: Ref.ObjectRef<String>
) : Consumer<Long> {

    override fun accept(aLong: Long?) {
        // Uses == rather than >=, so only the exact timeout tick goes this way. A null tick never
        // does.
        if (aLong != null && aLong == QualityInspectionTools.mTimeOutCount.toLong()) {
            // 超时
            UsbMgrUtils.instance.disposeUsbSubscriptions()
            LegoUtil.trace("page_usb", "action_trust_time_out")
            QualityInspectionTools.onTrustTimeOut()
            return
        }

        // The serial is read from serialRef on every tick, so a value stored after construction is
        // used.
        val serial = serialRef.element as String
        val result = UsbMgrUtils.instance.goAppActionRequest(serial, "device_info", "Android", "")
        // A null or malformed result skips this tick; polling goes on.
        val responseJson = try { JSONObject(result) } catch (e: Exception) { return }
        if (responseJson.has("Code") && responseJson.getInt("Code") == 0 &&
            !QualityInspectionTools.isDoExecutor
        ) {
            UsbMgrUtils.instance.disposeUsbSubscriptions()
            UsbMgrUtils.instance.setCachedUuid(result ?: "")
            QualityInspectionTools.isDoExecutor = true
            QualityInspectionTools.cancelFuture()
            UsbMgrUtils.instance.disposeUsbSubscriptions()
            QualityInspectionTools.hasCheckComplete = true
            QualityInspectionTools.isDoExecutor = false
            QualityInspectionTools.onUSBTrustComplete(serial)
        }
    }
}
