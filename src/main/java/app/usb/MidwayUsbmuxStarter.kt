/*
 * A Runnable that starts usbmuxd over Wi-Fi through UsbMgrUtils. TrustTimeoutChecker runs it on a
 * new thread halfway through the trust timeout.
 */
package app.usb

import android.content.Context
import com.ralsavex.huntertools.utils.UsbMgrUtils

/**
 * 在等待信任的过程中，通过 WiFi 再次启动 usbmuxd
 */
internal class MidwayUsbmuxStarter(
    private val serviceName: String,
    private val serviceIp: String,
    private val context: Context
) : Runnable {
    override fun run() {
        UsbMgrUtils.instance.startUsbmuxdbywifi(serviceName, serviceIp, context.packageName)
    }
}
