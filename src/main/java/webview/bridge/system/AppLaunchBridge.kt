/*
 * Opens a URL sent from the page in an external app through a browsable VIEW intent. It reports
 * "0" when the launch succeeds and "not installed" when it fails.
 */
package webview.bridge.system

import android.content.Intent
import android.net.Uri
import app.webview.bridge.BridgeMethod
import app.webview.bridge.BridgeField
import app.webview.bridge.JsBridge
import app.webview.bridge.LegacyBridgeRequestImpl
import app.webview.bridge.WebContainerBridge
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.ralsavex.module.webview.container.buz.bridge.InvokeParam

@JsBridge
class AppLaunchBridge : WebContainerBridge() {

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    @BridgeMethod(param = App::class)
    fun callApp(req: LegacyBridgeRequestImpl<App>) {
        if(PatchProxy.proxy(arrayOf<Any>(req),this,changeQuickRedirect,false,7784,arrayOf(LegacyBridgeRequestImpl::class.java),Void.TYPE).isSupported){
            return
        }
        try {
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse(req.data.url))
            intent.addCategory(Intent.CATEGORY_BROWSABLE)
            // Clearing the component and the selector leaves the choice of handler to the URI and
            // the browsable category alone.
            intent.component = null
            intent.selector = null
            // NEW_TASK lets startActivity work when getContext() is not an Activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            req.getContext().startActivity(intent)
            req.completeByCodeMsg("0", "跳转成功")
        } catch (e: Exception) {
            e.printStackTrace()
            "Exception: $e"
            // Any exception, including having no app that can handle the URI, is reported as not
            // installed, with installed set to "0".
            req.completeByCodeVarargs("-1", "未安装", "installed", "0")
        }
    }

    data class App(@BridgeField
                         val url: String
    ): InvokeParam()
}
