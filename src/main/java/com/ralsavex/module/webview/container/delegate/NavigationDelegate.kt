package com.ralsavex.module.webview.container.delegate

import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import app.webview.callback.WebViewClientDelegate
import com.ralsavex.module.webview.container.widget.WebContainerCallbacks
import com.ralsavex.module.webview.container.widget.WebContainerLayout

/**
 * Reports the main page's load to the [WebContainerCallbacks]: a main-frame error shows the error
 * state, a finished load without error shows the content.
 */
open class NavigationDelegate : WebViewClientDelegate() {
    private var callbacks: WebContainerCallbacks? = null
    private var receivedError = false

    fun setCallbacks(callbacks: WebContainerCallbacks) {
        this.callbacks = callbacks
    }

    fun setReceivedError(receivedError: Boolean) {
        this.receivedError = receivedError
    }

    override fun onPageFinished(webContainerLayout: WebContainerLayout, url: String?) {
        super.onPageFinished(webContainerLayout, url)
        if (!receivedError) {
            callbacks?.showContentIfLoading("1")
        }
    }

    override fun onReceivedLegacyError(webContainerLayout: WebContainerLayout, errorCode: Int, description: String?, failingUrl: String?) {
        super.onReceivedLegacyError(webContainerLayout, errorCode, description, failingUrl)
        receivedError = true
        callbacks?.showLoadError("1")
    }

    override fun onReceivedRequestError(webContainerLayout: WebContainerLayout, request: WebResourceRequest?, error: WebResourceError?) {
        super.onReceivedRequestError(webContainerLayout, request, error)
        if (request?.isForMainFrame == true) {
            receivedError = true
            callbacks?.showLoadError("1")
        }
    }

    /** A gone renderer takes the container's default handling, as the app's delegate answers: the error widget and its reload. */
    override fun getLayerType(web: WebView?): Int = defaultCode
}
