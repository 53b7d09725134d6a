package com.ralsavex.module.webview.container.delegate

import android.view.View
import android.view.ViewGroup
import android.webkit.WebChromeClient
import app.webview.callback.WebChromeDelegate
import com.ralsavex.module.webview.container.delegate.default_.FullscreenHolder
import com.ralsavex.module.webview.container.delegate.default_.coverScreenParams
import com.ralsavex.module.webview.container.widget.WebContainerLayout

/**
 * Default chrome delegate of the container page: a custom view (fullscreen video) is shown over
 * the whole window on a black holder and removed again when the page hides it.
 */
open class ClientDelegate : WebChromeDelegate() {
    private var holder: FullscreenHolder? = null
    private var customViewCallback: WebChromeClient.CustomViewCallback? = null

    override fun onShowCustomView(webContainerLayout: WebContainerLayout, view: View?, callback: WebChromeClient.CustomViewCallback?) {
        super.onShowCustomView(webContainerLayout, view, callback)
        val decor = webContainerLayout.host?.getActivity()?.window?.decorView as? ViewGroup
        if (view == null || decor == null || holder != null) {
            callback?.onCustomViewHidden()
            return
        }
        holder = FullscreenHolder(webContainerLayout.context).also {
            it.addView(view, coverScreenParams)
            decor.addView(it, coverScreenParams)
        }
        customViewCallback = callback
    }

    override fun onHideCustomView(webContainerLayout: WebContainerLayout) {
        super.onHideCustomView(webContainerLayout)
        val current = holder ?: return
        (current.parent as? ViewGroup)?.removeView(current)
        current.removeAllViews()
        holder = null
        customViewCallback?.onCustomViewHidden()
        customViewCallback = null
    }
}
