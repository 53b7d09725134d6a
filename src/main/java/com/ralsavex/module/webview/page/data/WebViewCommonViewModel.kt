package com.ralsavex.module.webview.page.data

import androidx.lifecycle.ViewModel
import com.ralsavex.module.webview.container.AppContextHolder
import com.ralsavex.uilib.dialog.page.PageDialog
import lib.common.util.helper.AppHelper

class WebViewCommonViewModel : ViewModel() {
    /**
     * Device id followed by creation time in milliseconds, fixed for this ViewModel's lifetime.
     */
    val sessionId: String = AppHelper.DEVICE().getDeviceId() + System.currentTimeMillis()
    val webViewKey: String = AppContextHolder.getWebViewKey()
    var dialogPage: PageDialog? = null
}
