/*
 * Implements JsEventListener with a trackEvent that, once past the redirect check, leaves its page
 * type, action type and params untouched.
 */
package app.ui.errorhandler

import app.webview.callback.JsEventListener
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

/**
 * 页面行为事件只接收，不上报
 */
class PageActionTracker : JsEventListener {

    override fun trackEvent(pageType: String, actionType: String, params: Map<String, String>?) {
        if (PatchProxy.proxy(arrayOf<Any?>(pageType, actionType, params), this, changeQuickRedirect, false, 4690, arrayOf<Class<*>>(String::class.java, String::class.java, Map::class.java), Void.TYPE).isSupported) {
            return
        }
    }

    /**
     * Redirect hook read by trackEvent's PatchProxy call; it starts null.
     */
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
