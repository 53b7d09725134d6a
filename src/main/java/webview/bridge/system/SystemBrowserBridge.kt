/*
 * Opens a URL supplied by the page in the device's own browser. The URL is first checked with
 * StringEncoder.isValidUrl. An invalid URL gets -1 with a format-error message. A valid one is
 * sent as a plain VIEW intent from the host activity.
 */
package webview.bridge.system

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import app.bridge.kraken.TypeMarker
import app.device2.StringEncoder
import app.webview.ability3.JsAbility
import app.webview.ability3.JsBridgeCall
import app.webview.bridge.AbilityMethodForJs
import app.webview.bridge.BridgeField
import app.webview.bridge.JsBridge
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.ralsavex.module.webview.container.buz.bridge.InvokeParam

/**
 * 描述：
 * - 打开手机自带的浏览器
 */
@TypeMarker
@JsBridge
class SystemBrowserBridge : JsAbility() {

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    @AbilityMethodForJs(param = UrlParam::class)
    fun openUrlInSysBrower(req: JsBridgeCall<UrlParam>) {
        if(PatchProxy.proxy(arrayOf<Any>(req),this,changeQuickRedirect,false,7790,arrayOf(JsBridgeCall::class.java),Void.TYPE).isSupported){
            return
        }
        // The same req.data.url is checked here and then parsed into the intent data below.
        if (StringEncoder.isValidUrl(req.data.url)) {
            val intent = Intent()
            intent.action = Intent.ACTION_VIEW
            intent.data = Uri.parse(req.data.url)
            try {
                hostActivity?.startActivity(intent)
                req.completeByCodeMsg("0", "调用成功")
            } catch (e: ActivityNotFoundException) {
                req.completeByCodeMsg("-1", "调用失败")
            }
        } else {
            req.completeByCodeMsg("-1", "url格式错误")
        }
    }

    data class UrlParam(
        @BridgeField
        val url: String
    ): InvokeParam()
}
