/*
 * On each tick, checks every device in deviceMap. A device that already has permission disposes
 * UsbMgrUtils.permissionPollDisposable. A device without it gets a permission request whose result
 * is broadcast with the "com.android.usb.USB_PERMISSION" action.
 */
package app.usb

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.hardware.usb.UsbDevice
import android.hardware.usb.UsbManager
import com.ralsavex.huntertools.utils.UsbMgrUtils
import io.reactivex.functions.Consumer
import java.util.HashMap

/**
 * 用于 USB 权限请求的 Consumer 实现
 */
internal class UsbPermissionRequester(
    private val deviceMap: HashMap<String, UsbDevice>,
    private val usbManager: UsbManager,
    private val context: Context
) : Consumer<Long> {

    override fun accept(aLong: Long?) {
        for ((_, device) in deviceMap) {
            if (usbManager.hasPermission(device)) {
                // Polling stops as soon as any one device has permission, even if others in the
                // map still lack it. The loop still finishes the current tick.
                UsbMgrUtils.permissionPollDisposable?.dispose()
            } else {
                usbManager.requestPermission(
                    device,
                    PendingIntent.getBroadcast(
                        context, 0,
                        Intent("com.android.usb.USB_PERMISSION"), 0
                    )
                )
            }
        }
    }
}
