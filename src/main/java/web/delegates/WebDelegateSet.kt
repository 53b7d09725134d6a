/*
 * Groups the native callbacks a web page can reach. Most are passed straight to WebDelegates,
 * while the cookie and route delegates are also kept here under their own types. getCookieDelegate
 * hands the cookie delegate back as a WhitelistProvider, and each instance owns its own
 * CookieHolder.
 */
package web.delegates

import app.webview.callback.ErrorReporter
import app.webview.callback.HeaderSource
import app.webview.callback.JsBridgeInfo
import app.webview.callback.JsEventListener
import app.webview.callback.JsLogger
import app.webview.callback.JsMethodDispatcher
import app.webview.callback.NativeCallback
import app.webview.callback.SizeSource
import app.webview.callback.WebDelegates
import app.webview.callback.WhitelistProvider

open class WebDelegateSet @JvmOverloads constructor(
    toastDelegate: NativeCallback,
    logDelegate: JsLogger,
    exceptionDelegate: ErrorReporter,
    buryingPointDelegate: JsEventListener,
    webDelegate: JsMethodDispatcher,
    cookieDelegate: CookieDelegate,

    ppuDelegate: JsBridgeInfo,
    locationDelegate: SizeSource,
    routeDelegate: RouteDelegate,
    headerSource: HeaderSource? = null
) : WebDelegates(
    toastDelegate,
    logDelegate,
    exceptionDelegate,
    buryingPointDelegate,
    webDelegate,

    cookieDelegate,
    ppuDelegate,
    locationDelegate, headerSource
) {
    // Exposes the plugin's own cookie delegate to the container
    override fun getCookieDelegate(): WhitelistProvider = cookieDelegate2

    /**
     * Same object as the cookieDelegate argument. routeDelegate, by contrast, is kept only here
     * and not passed to the superclass.
     */
    val cookieDelegate2: CookieDelegate
    val routeDelegate: RouteDelegate

    /** The cookies the native side holds for the pages (read by the page-ready event). */
    val cookieHolder = CookieHolder()

    init {
        this.cookieDelegate2 = cookieDelegate
        this.routeDelegate = routeDelegate
    }
}
