package app.webview.bridge.cookie

import com.ralsavex.module.webview.container.buz.bridge.InvokeParam

import app.webview.global.WebConfigHolder
import app.webview.bridge.BridgeMethod
import app.webview.bridge.JsBridge
import app.webview.bridge.LegacyBridgeRequest
import app.webview.bridge.WebContainerBridge

@JsBridge
class GetCookieBridge : WebContainerBridge() {
    @BridgeMethod(param = InvokeParam::class)
    fun getCookie(req: LegacyBridgeRequest<InvokeParam>) {
        req.callbackWithParams("0", "获取成功",
            "cookie", WebConfigHolder.delegateSet.cookieProvider.getCookie())
    }
}
