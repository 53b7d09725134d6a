/*
 * A Runnable that starts usbmuxd over Wi-Fi through UsbMgrUtils, passing the service name, the IP
 * and this app's package name.
 */
package app.usb

import android.content.Context
import com.ralsavex.huntertools.utils.UsbMgrUtils

/**
 * 通过 WiFi 启动 usbmuxd 的 Runnable
 */
internal class UsbmuxStarter(
    private val serviceName: String,
    private val serviceIp: String,
    private val context: Context
) : Runnable {
    override fun run() {
        UsbMgrUtils.instance.startUsbmuxdbywifi(serviceName, serviceIp, context.packageName)
    }
}
