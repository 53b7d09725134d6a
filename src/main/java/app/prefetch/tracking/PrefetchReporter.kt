/*
 * Turns prefetch events into trace calls: each report method builds a string map of its arguments
 * and passes it, with an action name, to trace, which logs it through LogUtil. A single Tracer is
 * shared through the companion's tracer field. Each method returns early when a PatchProxy patch
 * handles it.
 */
package app.prefetch.tracking

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.ralsavex.module.webview.prefetch.WebPrefetch
import app.util.LogUtil

/**
 * 预加载行为埋点
 */
class PrefetchReporter {

    /**
     * 埋点
     */
    class Tracer {

        fun trace(actionType: String, params: Map<String, String>) {
            if (PatchProxy.proxy(arrayOf<Any?>(actionType, params), this, changeQuickRedirect, false, 9060, arrayOf<Class<*>>(String::class.java, Map::class.java), Void.TYPE).isSupported) {
                return
            }
            LogUtil.log("[WebPrefetch#Trace] trace, actionType=$actionType params=$params")
            WebPrefetch
        }

        /**
         * waitingMs is added only when it is non-null, so in that case the map lacks the key
         * rather than holding the text null.
         */
        fun reportHitPrefetchCache(ajaxUrl: String, webUrl: String, hitMode: String, waitingMs: Long?) {
            if (PatchProxy.proxy(arrayOf<Any?>(ajaxUrl, webUrl, hitMode, waitingMs), this, changeQuickRedirect, false, 9063, arrayOf<Class<*>>(String::class.java, String::class.java, String::class.java, Long::class.javaObjectType), Void.TYPE).isSupported) {
                return
            }
            val params = mutableMapOf<String, String>("ajaxUrl" to ajaxUrl, "webUrl" to webUrl, "hitMode" to hitMode)
            if (waitingMs != null) {
                params["waitingMs"] = waitingMs.toString()
            }
            trace("hitPrefetchCache", params)
        }

        fun reportSendRequest(ajaxUrl: String, webUrl: String, state: String) {
            if (PatchProxy.proxy(arrayOf<Any?>(ajaxUrl, webUrl, state), this, changeQuickRedirect, false, 9066, arrayOf<Class<*>>(String::class.java, String::class.java, String::class.java), Void.TYPE).isSupported) {
                return
            }
            val params = mutableMapOf<String, String>("ajaxUrl" to ajaxUrl, "webUrl" to webUrl, "state" to state)
            trace("sendRequest", params)
        }

        companion object {
            @JvmField
            var changeQuickRedirect: ChangeQuickRedirect? = null
        }

    }

    companion object {
        /**
         * Created once with the companion object; callers share this instance, and it holds no
         * state of its own.
         */
        val tracer: Tracer = Tracer()
    }
}
