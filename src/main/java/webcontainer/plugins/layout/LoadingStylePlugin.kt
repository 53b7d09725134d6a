/*
 * Passes loadingStyle "1" to the host's navigate method at bind time; any other value, or a
 * missing host, does nothing.
 */
package webcontainer.plugins.layout

import android.net.Uri
import android.os.Bundle
import app.webview.bridge.JsBridge
import app.webview.bridge.WebContainerBridge
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

@JsBridge
class LoadingStylePlugin : WebContainerBridge() {

    override fun onBindArguments(uri: Uri, bundle: Bundle?) {
        if (PatchProxy.proxy(
                arrayOf(uri, bundle),
                this, changeQuickRedirect,
                false,
                7757,
                arrayOf(Uri::class.java, Bundle::class.java),
                Void.TYPE
            ).isSupported
        ) {
            return
        }
        // Read through android.net.Uri directly, unlike the sibling plugins that use UriParams,
        // and the bundle is consulted only when this returns null.
        val value = uri.getQueryParameter("loadingStyle") ?: bundle?.getString("loadingStyle")

        if ("1" == value) {
            // navigate receives the string "1" itself.
            getHost()?.navigate(value)
        }
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
