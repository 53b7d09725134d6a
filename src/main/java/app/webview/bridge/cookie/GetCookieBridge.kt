/*
 * Exposes to page scripts one bridge method that replies with code "0", a success message and a
 * single "cookie" field holding the value LoginManager.getCookie() returns.
 */
package app.webview.bridge.cookie

import com.ralsavex.module.webview.container.buz.bridge.InvokeParam

import app.login.LoginManager
import app.webview.bridge.BridgeMethod
import app.webview.bridge.JsBridge
import app.webview.bridge.LegacyBridgeRequest
import app.webview.bridge.WebContainerBridge

@JsBridge
class GetCookieBridge : WebContainerBridge() {
    @BridgeMethod(param = InvokeParam::class)
    fun getCookie(req: LegacyBridgeRequest<InvokeParam>) {
        req.completeByCodeVarargs("0", "获取成功",
            "cookie", LoginManager.getCookie())
    }
}
