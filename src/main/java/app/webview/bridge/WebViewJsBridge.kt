/*
 * Abstract AbsJsBridge for WebView containers. It reports the container name "webview" and builds
 * every request as a LegacyBridgeRequestImpl. It also stores the layout after initBridge runs with
 * a WebContainerLayout host.
 */
package app.webview.bridge

import android.content.Context
import app.webview.ability3.JsAbility
import app.webview.ability3.JsBridgeCall
import app.webview.ability3.JsBridgeHost
import com.ralsavex.module.webview.container.buz.bridge.InvokeParam
import com.ralsavex.module.webview.container.buz.bridge.protocol.AbsJsBridge
import com.ralsavex.module.webview.container.widget.WebContainerLayout

/**
 * Js接口桥抽象实现
 *
 */
abstract class WebViewJsBridge : AbsJsBridge() {

    /**
     * Assigned only in initBridge and only for a WebContainerLayout host; in any other case
     * getWebContainerLayout throws UninitializedPropertyAccessException.
     */
    private lateinit var webContainerLayout: WebContainerLayout

    /**
     * 获取WebContainer布局
     *
     * > NOTE：该方法在[initBridge]之前无法调用
     *
     * @return 所在WebContainerLayout
     */
    fun getWebContainerLayout(): WebContainerLayout {
        var tempRt = webContainerLayout
        return tempRt
    }

    /**
     * WebContainer容器名称
     */
    override fun getContainerName(): String {
        return "webview"
    }

    override fun <T : InvokeParam> generateJsReq(
        protocolVersion: String,
        interfaceName: String,
        containerName: String,
        jsContainer: JsBridgeHost,
        interfaceParamWrapper: T
    ): JsBridgeCall<T> {
        // The host is cast without a check, so a host that is not a WebContainerLayout throws
        // ClassCastException.
        return LegacyBridgeRequestImpl(
            protocolVersion,
            interfaceName,
            containerName,
            jsContainer as WebContainerLayout,
            interfaceParamWrapper
        )
    }

    override fun initBridge(
        context: Context,
        jsContainer: JsBridgeHost,
        jsAbilityList: List<JsAbility>?,
        jsAbilityNameMap: Map<String, AbilityMethodWrapper>?
    ) {
        // The superclass setup runs before the layout is stored, so anything it triggers that
        // calls getWebContainerLayout on the first initialisation would throw.
        super.initBridge(context, jsContainer, jsAbilityList, jsAbilityNameMap)
        if (jsContainer is WebContainerLayout) {
            webContainerLayout = jsContainer
        }
    }

}
