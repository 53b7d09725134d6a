package app.device2

import com.meituan.robust.ChangeQuickRedirect

/** Patch target of the device-info reads that DeviceInfoBridge makes inline. */
object SimInfo {
    @JvmField
    var changeQuickRedirect: ChangeQuickRedirect? = null
}
