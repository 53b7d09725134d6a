/*
 * Keeps values shared by a web view screen: the app version read once at creation, a session id
 * and a dialog controller set from outside.
 */
package com.ralsavex.huntersopentandard.webview.wrapper.data

import androidx.lifecycle.ViewModel
import app.core.dialog.res.control.DialogController
import app.device.DeviceHolder
import app.info.locator.ServiceLocator
import com.meituan.robust.ChangeQuickRedirect

class WebViewCommonViewModel : ViewModel() {
    val appVersion: String
    /**
     * The device id followed directly by the creation time in milliseconds, with no separator.
     */
    val sessionId: String = DeviceHolder.instance.deviceId + System.currentTimeMillis()
    var commonHelper: DialogController? = null

    init {
        appVersion = ServiceLocator.APP.appVersion
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
