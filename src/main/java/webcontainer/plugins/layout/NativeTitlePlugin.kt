/*
 * Sets the native title bar's text from the nativeTitle argument at bind time.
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
 * 修改标题
 */
@JsBridge
class NativeTitlePlugin : WebContainerBridge() {
    override fun onBindArguments(uri: Uri, bundle: Bundle?) {
        if (PatchProxy.proxy(
                arrayOf(uri, bundle),
                this, changeQuickRedirect,
                false,
                7758,
                arrayOf(Uri::class.java, Bundle::class.java),
                Void.TYPE
            ).isSupported
        ) {
            return
        }
        // The URI is read first and the bundle second. With neither, the current title stays, and
        // a container without a title bar ignores the value.
        val title = UriParams.getQueryParameter(uri, "nativeTitle") ?: bundle?.getString("nativeTitle")
            ?: return
        getWebContainer().titleBar?.setTitle(title)
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
