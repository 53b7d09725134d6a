/*
 * Logs an unresponsive WebView render process to the APM logger along with the page URL. Regaining
 * responsiveness is ignored.
 */
package com.ralsavex.module.webview.container.widget

import android.webkit.WebView

import androidx.webkit.WebViewRenderProcess
import androidx.webkit.WebViewRenderProcessClient

import com.ralsavex.module.webview.container.WebContainer

/**
 * 渲染进程client，用于回调渲染进程异常情况的回调
 */
internal class RenderProcessClient(
    private val layout: WebContainerLayout
) : WebViewRenderProcessClient() {
    /**
     * The URL falls back to the bridge URL, then to an empty string. Any exception is swallowed so
     * the callback never throws.
     */
    override fun onRenderProcessUnresponsive(view: WebView, renderer: WebViewRenderProcess?) {
        // 渲染进程没有响应，进行埋点收集
        try {
            // 获取webview当前的跳转url
            WebContainer.apmLogger.logInfo(
                "onRenderProcessUnresponsive", "url", view.url ?: layout.jsBridgeManager?.url.orEmpty()
            )
        } catch (e: Throwable) {
            //no-op
        }
    }

    override fun onRenderProcessResponsive(view: WebView, renderer: WebViewRenderProcess?) {
        //no-op
    }
}
