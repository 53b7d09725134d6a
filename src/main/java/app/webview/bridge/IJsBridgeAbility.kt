package app.webview.bridge

import android.webkit.WebView

/**
 * An ability that handles a long press on the container's WebView.
 */
interface IJsBridgeAbility {
    fun onLongClick(webView: WebView?): Boolean
}
