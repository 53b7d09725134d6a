/*
 * Logs the value returned after prerender arguments are bound to a page; only one shared instance
 * exists because the constructor is private.
 */
package app.web.prerender

import android.webkit.ValueCallback
import com.meituan.robust.PatchProxy
import com.ralsavex.module.webview.prerender.PrerenderLogger
import com.ralsavex.module.webview.prerender.WebPrerender

/**
 * 绑定页面参数回调
 */
class BindArgsCallback private constructor() : ValueCallback<Any?> {
    override fun onReceiveValue(value: Any?) {
        // The cast runs before the patch check, so a null or non-String value throws here.
        value as String
        if (PatchProxy.proxy(arrayOf<Any?>(value), null, WebPrerender.changeQuickRedirect, true, 9291, arrayOf<Class<*>>(String::class.java), Void.TYPE).isSupported) {
            return
        }
        PrerenderLogger.logDebug("WebPrerender", "bind_prerender_arguments result=$value")
    }

    companion object {
        val instance = BindArgsCallback()
    }
}
