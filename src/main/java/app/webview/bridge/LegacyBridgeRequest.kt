/*
 * Keeps a typed WebContainerLayout on top of JsBridgeCall so legacy handlers can reach the Android
 * context and send a parameter-error reply.
 */
package app.webview.bridge

import android.content.Context
import app.webview.ability3.JsBridgeCall
import com.ralsavex.module.webview.container.buz.bridge.InterfaceCallbackState
import com.ralsavex.module.webview.container.buz.bridge.InvokeParam
import com.ralsavex.module.webview.container.widget.WebContainerLayout

/**
 * Js接口抽象请求回调，封装接口调用常用操作，该类仅做代码兼容所有不应该在该类创建操作，请继续使用[WebViewReq]
 *
 */
@Deprecated("use WebViewReq instead")
open class LegacyBridgeRequest<T : InvokeParam> constructor(
    protocolVersion: String,
    interfaceName: String,
    containerName: String,
    val webContainer: WebContainerLayout,
    data: T
) : JsBridgeCall<T>(protocolVersion, interfaceName, containerName, webContainer, data) {

    fun getContext(): Context {
        // Throws NullPointerException if the layout's context is null.
        return webContainer.context!!
    }

    /**
     * 发送参数错误
     */
    @Deprecated("仅兼容老业务使用，新增业务禁止使用")
    fun sendParamError() {
        // The page receives PARAM_ERROR with no payload first, and the same state is then passed
        // to reportResult.
        webContainer.sendJsCallback(data.callback, InterfaceCallbackState.PARAM_ERROR, null)
        reportResult(InterfaceCallbackState.PARAM_ERROR)
    }
}
