/*
 * Holds the web view client and chrome delegates in a ViewModel; reads of the client delegate can
 * be answered by a patch through PatchProxy.
 */
package com.ralsavex.huntersopentandard.webview.wrapper.data

import androidx.lifecycle.ViewModel
import app.core.main.web.wrapper.delegate.WebChromeDelegate
import app.core.main.web.wrapper.delegate.WebViewClientDelegate
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

class WebViewClientViewModel : ViewModel() {
    var dataHolder: WebViewClientDelegate? = null
        get() {
            val result = PatchProxy.proxy(
                emptyArray<Any>(),
                this,
                changeQuickRedirect,
                false,
                4681,
                emptyArray<Class<*>>(),
                WebViewClientDelegate::class.java
            )
            // Without a patch, reading dataHolder before it is set throws from the !! check.
            return if (result.isSupported) result.result as WebViewClientDelegate else field!!
        }

    var clientHelper: WebChromeDelegate? = null

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
