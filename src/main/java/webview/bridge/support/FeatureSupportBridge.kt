/*
 * Answers whether the current web container offers a named bridge method. The request always
 * completes with code "0". The real answer is in the callback map under "code": "1" when the
 * method is supported and "-1" otherwise.
 */
package webview.bridge.support

import app.bridge.kraken.TypeMarker
import app.webview.ability3.JsAbility
import app.webview.ability3.JsBridgeCall
import app.webview.bridge.AbilityMethodForJs
import app.webview.bridge.JsBridge
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.ralsavex.module.webview.container.buz.bridge.InvokeParam
import com.ralsavex.module.webview.container.widget.WebContainerLayout

/**
 * 描述：
 * - 查询当前容器是否支持指定的 bridge 方法
 */
@TypeMarker
@JsBridge
class FeatureSupportBridge : JsAbility() {

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    @AbilityMethodForJs(param = SupportParams::class)
    fun hasSupportFeature(req: JsBridgeCall<SupportParams>) {
        if(PatchProxy.proxy(arrayOf<Any>(req),this,changeQuickRedirect,false,7768,arrayOf(JsBridgeCall::class.java),Void.TYPE).isSupported){
            return
        }
        val callbackData = HashMap<String, String>(1)
        val bridgeName = req.data.method
        // Support is false when method is null or the container is not a WebContainerLayout. For
        // example, a container whose containsAbilityMethod("x") returns true gives {"code":"1"}.
        val support = bridgeName != null && (req.jsContainer as? WebContainerLayout)?.containsAbilityMethod(bridgeName) == true
        callbackData["code"] = if (support) "1" else "-1"
        req.completeByCodeParams("0", null, callbackData)
    }

    data class SupportParams(
        val method: String?
    ): InvokeParam()
}
