/*
 * A Runnable that records an attach event through IosReportUploader. It sends "ios_attached" when
 * the manufacturer name contains "Apple" and "android_attached" for any other name.
 */
package app.usb

import android.content.Context
import android.hardware.usb.UsbDevice
import app.hunter.report.IosReportUploader

/**
 * USB 设备插入时的异步处理逻辑
 */
internal class UsbAttachHandler(
    private val device: UsbDevice?,
    private val context: Context
) : Runnable {

    override fun run() {
        val name = device?.manufacturerName
        // A null device or a null manufacturer name records nothing. The match is case-sensitive.
        if (name != null) {
            if (!name.contains("Apple")) {
                IosReportUploader().trackAction(context, "hunter_inspection_kit", "android_attached")
            } else {
                IosReportUploader().trackAction(context, "hunter_inspection_kit", "ios_attached")
            }
        }
    }
}
