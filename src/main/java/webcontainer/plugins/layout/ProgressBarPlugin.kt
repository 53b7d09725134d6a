/*
 * Turns the web container's progress indicator on or off from the hiddenProgress argument at bind
 * time.
 */
package webcontainer.plugins.layout

import android.net.Uri
import android.os.Bundle
import app.device2.UriParams
import app.webview.bridge.JsBridge
import app.webview.bridge.WebContainerBridge
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

/**
 * 进度条
 */
@JsBridge
class ProgressBarPlugin : WebContainerBridge() {

    override fun onBindArguments(uri: Uri, bundle: Bundle?) {
        if (PatchProxy.proxy(
                arrayOf(
                    uri, bundle
                ),
                this,
                changeQuickRedirect,
                false,
                7755,
                arrayOf(
                    Uri::class.java,
                    Bundle::class.java
                ),
                Void.TYPE
            ).isSupported
        ) {
            return
        }
        val flag = UriParams.getQueryParameter(
            uri, "hiddenProgress"
        ) ?: bundle?.getString("hiddenProgress")
        // Only the exact string "1" disables progress. hiddenProgress=1 gives false, while an
        // absent value, 0 or true all give true. The call runs on every bind, so a later bind
        // without the argument turns progress back on.
        getWebContainer().setProgressEnable("1" != flag)
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
