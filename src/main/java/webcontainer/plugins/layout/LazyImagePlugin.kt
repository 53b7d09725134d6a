/*
 * Maps the disableLazyImage argument onto the web view's image settings at bind time. A value of 0
 * stops automatic image loading, 1 loads every image, and 2 loads automatically but blocks images
 * fetched over the network. Null, any other value, or a missing web view leaves the settings
 * untouched.
 */
package webcontainer.plugins.layout

import android.net.Uri
import android.os.Bundle
import app.device2.UriParams
import app.webview.bridge.JsBridge
import app.webview.bridge.WebContainerBridge
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

@JsBridge
class LazyImagePlugin : WebContainerBridge() {
    override fun onBindArguments(uri: Uri, bundle: Bundle?) {
        if (PatchProxy.proxy(
                arrayOf(uri, bundle),
                this, changeQuickRedirect,
                false,
                7756,
                arrayOf(Uri::class.java, Bundle::class.java), Void.TYPE
            )
                .isSupported
        ) {
            return
        }
        val value = UriParams.getQueryParameter(uri, "disableLazyImage") ?: bundle?.getString("disableLazyImage")
        val webSetting = getWebContainer().webView?.settings ?: return
        when (value) {
            "0" -> {
                // blockNetworkImage keeps whatever value it already had.
                webSetting.loadsImagesAutomatically = false
            }
            "1" -> {
                webSetting.loadsImagesAutomatically = true
                webSetting.blockNetworkImage = false
            }
            "2" -> {
                webSetting.loadsImagesAutomatically = true
                webSetting.blockNetworkImage = true
            }
        }
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
