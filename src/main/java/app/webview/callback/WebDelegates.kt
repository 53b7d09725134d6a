/*
 * Holds one instance of each callback interface the web container uses, fixed at construction and
 * exposed as public Java fields, with read-only properties giving some of them a second name. Only
 * miscDelegate may be null, so headerSource can return null while every other accessor returns a
 * non-null object.
 */
package app.webview.callback

import com.meituan.robust.ChangeQuickRedirect

open class WebDelegates @JvmOverloads constructor(
    @JvmField
    val toastDelegate: NativeCallback,
    @JvmField
    val logDelegate: JsLogger,
    @JvmField
    val exceptionDelegate: ErrorReporter,
    @JvmField
    val buryingPointDelegate: JsEventListener,
    @JvmField
    val webDelegate: JsMethodDispatcher,
    @JvmField
    val cookieDelegate: WhitelistProvider,
    @JvmField
    val ppuDelegate: JsBridgeInfo,
    @JvmField
    val locationDelegate: SizeSource,
    @JvmField
    val miscDelegate: HeaderSource?
) {
    /**
     * Open so a subclass can return another provider; the cookieDelegate field itself never
     * changes.
     */
    // The names the container's callers read these delegates under.
    val logger: JsLogger
        get() = logDelegate
    val errorReporter: ErrorReporter
        get() = exceptionDelegate
    val tracker: JsEventListener
        get() = buryingPointDelegate
    /**
     * Returns the same object as tracker, so both names reach one listener.
     */
    val apmLogger: JsEventListener
        get() = buryingPointDelegate
    val userAgentListener: JsMethodDispatcher
        get() = webDelegate
    val nativeCallback: NativeCallback
        get() = toastDelegate
    val headerSource: HeaderSource?
        get() = miscDelegate

    open fun getCookieDelegate(): WhitelistProvider {
        return cookieDelegate
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
