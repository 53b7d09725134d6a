/*
 * Gives pages a call that focuses the container's WebView, asks the input method service to show
 * the soft keyboard for it, and then replies with code 0.
 */
package app.webview.bridge.keyboard

import android.content.Context
import android.view.inputmethod.InputMethodManager

import app.webview.bridge.BaseCommandParams
import app.webview.bridge.BridgeMethod
import app.webview.bridge.JsBridge
import app.webview.bridge.LegacyBridgeRequestImpl
import app.webview.bridge.WebContainerBridge

@JsBridge
class SoftInputBridge : WebContainerBridge() {
    /**
     * 展示键盘
     */
    @BridgeMethod(param = BaseCommandParams::class)
    fun showSoftInput(req: LegacyBridgeRequestImpl<BaseCommandParams>) {
        val webView = getWebContainer().webView!!
        // Focus is requested first so that the keyboard request targets the WebView.
        webView.requestFocus()
        val inputManager = webView.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager?
        inputManager!!.showSoftInput(webView, 0)
        req.completeWithCode(0)
    }
}
