package com.ralsavex.module.webview.container.delegate

import android.view.View
import android.view.ViewGroup
import android.webkit.WebChromeClient
import androidx.lifecycle.ViewModelProvider
import app.webview.callback.WebChromeDelegate
import com.ralsavex.module.webview.container.delegate.default_.FullscreenHolder
import com.ralsavex.module.webview.container.delegate.default_.coverScreenParams
import com.ralsavex.module.webview.container.widget.WebContainerLayout
import com.ralsavex.module.webview.page.data.WebViewRouterViewModel

/**
 * Default chrome delegate of the container page: a custom view (fullscreen video) is shown over
 * the whole window on a black holder and removed again when the page hides it. A page opened with
 * USE_HTML_TITLE shows its own title in the title bar.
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

    override fun onReceivedTitle(webContainerLayout: WebContainerLayout, title: String?) {
        super.onReceivedTitle(webContainerLayout, title)
        val fragment = webContainerLayout.host?.getFragment() ?: return
        if (!title.isNullOrEmpty() && ViewModelProvider(fragment).get(WebViewRouterViewModel::class.java).useHtmlTitle) {
            webContainerLayout.titleBar?.setTitle(title)
        }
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
