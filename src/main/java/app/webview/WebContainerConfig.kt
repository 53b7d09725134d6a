package app.webview

import android.app.Application
import android.webkit.WebSettings
import app.webview.bridge.spi.BridgeClassProvider
import app.webview.callback.WebDelegates
import app.webview.config.CookieChangeConfig
import app.webview.whitelist.WebLoadConfig

/**
 * Settings the web container is started with: app identity, the UA header parts, the delegates
 * and the whitelist config.
 */
open class WebContainerConfig(
    val context: Application,
    val versionName: String,
    val debug: Boolean,
    val type: String,
    val identifier: String,
    val baseUrl: String,
    /** Parts appended to the WebView user agent. */
    val headers: List<String>?,
    val cacheEnabled: Boolean,
    val secure: Boolean,
    val extraInfo: String?,
    val enabled: Boolean,
    whiteListConfig: WebLoadConfig?,
    val pluginDelegate: BridgeClassProvider?,
    open val delegateSet: WebDelegates,
    val extraCode: Int?,
    val silent: Boolean,
    val cookieChangeConfig: CookieChangeConfig?
) {
    val application: Application
        get() = context

    @JvmField
    var whitelistConfig: WebLoadConfig? = whiteListConfig

    val bridgeClassProvider: BridgeClassProvider?
        get() = pluginDelegate

    @JvmField
    val appVersion: String? = versionName

    open val cacheMode: Int
        get() = WebSettings.LOAD_DEFAULT

    open val loadsImagesAutomatically: Boolean
        get() = true
}
