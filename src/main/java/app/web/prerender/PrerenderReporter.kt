/*
 * Converts prerender events into trace calls. reportRenderException flattens its arguments into a
 * string map and passes it to trace with the action renderException. trace then logs the map
 * through PrerenderLogger under the WebPrerender#Trace tag. One Reporter is shared through the
 * companion's reporter field.
 */
package app.web.prerender

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.ralsavex.module.webview.prerender.PrerenderLogger
import com.ralsavex.module.webview.prerender.WebPrerender

/**
 * 预渲染相关统计
 */
class PrerenderReporter {

    class Reporter {

        fun trace(actionType: String, params: Map<String, String>) {
            if (PatchProxy.proxy(arrayOf<Any?>(actionType, params), this, changeQuickRedirect, false, 9202, arrayOf<Class<*>>(String::class.java, Map::class.java), Void.TYPE).isSupported) {
                return
            }
            PrerenderLogger.logDebug("WebPrerender#Trace", "trace, actionType=$actionType params=$params")
            WebPrerender
        }

        /**
         * 预渲染页面异常报告
         * @param originalUrl 模板原始 URL
         * @param renderTimeCostMs 渲染耗时
         * @param totalTimeCostMs 总预渲染时间
         * @param error 异常信息
         */
        fun reportRenderException(originalUrl: String, renderTimeCostMs: Long, totalTimeCostMs: Long, error: String?) {
            // The two long arguments are declared with the primitive long class to match the
            // method's Long parameters.
            if (PatchProxy.proxy(arrayOf<Any?>(originalUrl, renderTimeCostMs, totalTimeCostMs, error), this, changeQuickRedirect, false, 9207, arrayOf<Class<*>>(String::class.java, Long::class.javaPrimitiveType!!, Long::class.javaPrimitiveType!!, String::class.java), Void.TYPE).isSupported) {
                return
            }
            // Times become decimal strings, so 120 gives 120, and a null error is stored as an
            // empty string so that every value is non-null.
            val params = mutableMapOf<String, String>(
                "originalUrl" to originalUrl,
                "renderTimeCostMs" to renderTimeCostMs.toString(),
                "totalTimeCostMs" to totalTimeCostMs.toString(),
                "error" to (error ?: "")
            )
            trace("renderException", params)
        }

        companion object {
            @JvmField
            var changeQuickRedirect: ChangeQuickRedirect? = null
        }

    }

    companion object {
        val reporter: Reporter = Reporter()
    }
}
