/*
 * Applies a page-supplied ARGB background colour to the web view at bind time, reading bgARGB from
 * the URI first and from the bundle second.
 */
package webcontainer.plugins.layout

import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import app.device2.UriParams
import app.webview.bridge.JsBridge
import app.webview.bridge.WebContainerBridge
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

@JsBridge
class BackgroundColorPlugin : WebContainerBridge() {
    override fun onBindArguments(uri: Uri, bundle: Bundle?) {
        if (PatchProxy.proxy(
                arrayOf(uri, bundle),
                this, changeQuickRedirect,
                false,
                7754,
                arrayOf(Uri::class.java, Bundle::class.java),
                Void.TYPE
            ).isSupported
        ) {
            return
        }
        // With no value in either place, the background is left unchanged.
        var bgARGB = UriParams.getQueryParameter(uri, "bgARGB") ?: bundle?.getString("bgARGB") ?: return
        // Only eight hex digits are accepted. FF336699 becomes #FF336699, which Color.parseColor
        // reads as alpha FF, red 33, green 66 and blue 99. A six-digit #336699 has length 7 and is
        // dropped by the next check.
        if (bgARGB.length == 8) {
            bgARGB = "#$bgARGB"
        }
        if (bgARGB.length != 9) {
            return
        }
        // A string of the right length that still fails to parse, such as one with non-hex digits,
        // is logged and ignored.
        val bgColor = try {
            Color.parseColor(bgARGB)
        } catch (e: IllegalArgumentException) {
            e.printStackTrace()
            return
        }
        getWebContainer().setWebViewBackgroundColor(bgColor)
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
