package app.modules.base.webview.ability.common.app.refresh

import app.webview.bridge.BridgeMethod
import app.webview.bridge.JsBridge
import app.webview.bridge.LegacyBridgeRequest
import app.webview.bridge.WebContainerBridge
import com.ralsavex.module.webview.container.buz.bridge.InvokeParam

/**
 * 页面刷新：重新加载当前页
 */
@JsBridge
class RefreshAbility : WebContainerBridge() {

    @BridgeMethod(param = InvokeParam::class)
    fun refreshPage(req: LegacyBridgeRequest<InvokeParam>) {
        val webView = req.webContainer.webView
        if (webView == null) {
            req.completeByCodeMsg("-1", "WebView为空")
            return
        }
        req.finishCallback()
        webView.reload()
    }
}
