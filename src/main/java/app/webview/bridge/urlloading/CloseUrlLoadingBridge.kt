/*
 * Handles the page's request to close the loading container with a given style, and accepts only
 * style "1". For "1", the host gets the style through setTitle if it reports it can handle it. Any
 * other style, including an empty one, gets the "-1" reply.
 */
package app.webview.bridge.urlloading

import com.ralsavex.module.webview.container.buz.bridge.InvokeParam

import app.webview.bridge.BridgeField
import app.webview.bridge.BridgeMethod
import app.webview.bridge.JsBridge
import app.webview.bridge.LegacyBridgeRequest
import app.webview.bridge.WebContainerBridge

/**
 * @Description 关闭缓冲容器
 */
@JsBridge
class CloseUrlLoadingBridge : WebContainerBridge() {

    @BridgeMethod(param = CloseUrlParam::class)
    fun closeUrlCtrLoadingWithStyle(req: LegacyBridgeRequest<CloseUrlParam>) {
        val data = req.data
        val style = data.style
        if ("1" == style) {
            getHost()?.let {
                if (it.canHandle(style)) {
                    it.setTitle(style)
                }
            }
            // The call succeeds with code 0 even when getHost() is null or the host declines the
            // style.
            req.completeWithCode(0)
        } else {
            req.completeByCodeMsg("-1", "不支持的style")
        }
    }

    class CloseUrlParam(@BridgeField val style: String) : InvokeParam()
}
