package app.web.resource.intercept

import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView

/**
 * Answers a WebView request from somewhere other than the network; null lets the WebView load it.
 */
interface WebInterceptor {
    fun interceptRequest(view: WebView, request: WebResourceRequest): WebResourceResponse?

    fun interceptUrl(view: WebView, url: String): WebResourceResponse?
}
