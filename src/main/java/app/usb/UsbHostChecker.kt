/*
 * Reports whether USB host mode can be used: the USB system service exists and the device declares
 * FEATURE_USB_HOST.
 */
package app.usb

import android.content.pm.PackageManager

object UsbHostChecker {
    fun isUsbHostAvailable(context: android.content.Context): Boolean {
        val usbService = context.getSystemService(android.content.Context.USB_SERVICE)
        val pm = context.packageManager
        return usbService != null && pm.hasSystemFeature(PackageManager.FEATURE_USB_HOST)
    }
}
