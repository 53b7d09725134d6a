package app.modules.base.webview.ability.common.app.navigation

import app.bridge.kraken.TypeMarker
import app.webview.bridge.BridgeMethod
import app.webview.bridge.JsBridge
import app.webview.bridge.LegacyBridgeRequest
import app.webview.bridge.WebContainerBridge
import com.ralsavex.module.webview.container.buz.bridge.InvokeParam

/**
 * 页面导航：回退与关闭，由所在容器执行
 */
@JsBridge
@TypeMarker
class NavigationAbility : WebContainerBridge() {

    /**
     * 与返回键相同：先交给容器（拦截能力、网页历史），容器不处理时关闭页面
     */
    @BridgeMethod(param = InvokeParam::class)
    fun goBack(req: LegacyBridgeRequest<InvokeParam>) {
        req.finishCallback()
        if (!req.webContainer.handleBack()) {
            req.webContainer.host?.close()
        }
    }

    @BridgeMethod(param = InvokeParam::class)
    fun closePage(req: LegacyBridgeRequest<InvokeParam>) {
        val host = req.webContainer.host
        if (host == null) {
            req.completeByCodeMsg("-1", "WebViewContainerHost为空")
            return
        }
        req.finishCallback()
        host.close()
    }
}
