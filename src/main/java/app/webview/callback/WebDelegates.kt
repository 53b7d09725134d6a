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
    open fun getCookieDelegate(): WhitelistProvider {
        return cookieDelegate
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
