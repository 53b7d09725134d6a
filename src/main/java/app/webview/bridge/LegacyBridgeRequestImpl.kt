/*
 * Adds nothing to LegacyBridgeRequest; WebViewJsBridge.generateJsReq returns this type for each
 * request it builds.
 */
package app.webview.bridge

import com.ralsavex.module.webview.container.buz.bridge.InvokeParam
import com.ralsavex.module.webview.container.widget.WebContainerLayout

class LegacyBridgeRequestImpl<T : InvokeParam>(
    protocolVersion: String,
    interfaceName: String,
    containerName: String,
    webContainer: WebContainerLayout,
    data: T
) : LegacyBridgeRequest<T>(protocolVersion, interfaceName, containerName, webContainer, data)
