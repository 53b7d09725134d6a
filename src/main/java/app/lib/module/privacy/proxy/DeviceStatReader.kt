package app.lib.module.privacy.proxy

import com.meituan.robust.ChangeQuickRedirect

/** Patch target of the privacy-guarded device-stat reads that DeviceInfoBridge makes inline. */
object DeviceStatReader {
    @JvmField
    var changeQuickRedirect: ChangeQuickRedirect? = null
}
