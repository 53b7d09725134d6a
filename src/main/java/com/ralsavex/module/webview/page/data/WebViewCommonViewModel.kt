/*
 * Holds per-page values fixed when the ViewModel is created, plus the handle of the dialog
 * currently shown.
 */
package com.ralsavex.module.webview.page.data

import androidx.lifecycle.ViewModel
import app.dialog.res.view.DialogHandle
import app.info.locator.ServiceLocator
import com.ralsavex.module.webview.container.AppContextHolder
import lib.common.util.helper.AppHelper

class WebViewCommonViewModel : ViewModel() {
    /**
     * The device id has the creation time in milliseconds appended, so the value changes with each
     * creation time.
     */
    val sessionId: String = AppHelper.DEVICE().getDeviceId() + System.currentTimeMillis()
    val webViewKey: String = AppContextHolder.getWebViewKey()
    /** Read once at construction (the zzv url param). */
    val appVersion: String = ServiceLocator.APP.appVersion
    var dialogPage: DialogHandle? = null
}
