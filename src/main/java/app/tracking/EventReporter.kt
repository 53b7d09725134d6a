/*
 * Provides a static logEvent entry point whose whole body is the PatchProxy gate, so the event
 * name and map are dropped unless the hook takes the call.
 */
package app.tracking

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import kotlin.jvm.JvmStatic

class EventReporter {
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null

        // Does nothing beyond the hotfix hook
        @JvmStatic
        fun logEvent(eventName: String?, map: Map<String, Any?>?) {
            // Here this is the companion object, passed as the proxy receiver with the static flag
            // false.
            if (PatchProxy.proxy(
                    arrayOf(eventName, map),
                    this,
                    changeQuickRedirect,
                    false,
                    9573,
                    arrayOf(String::class.java, Map::class.java),
                    Void.TYPE
                ).isSupported
            ) {
                return
            }
        }
    }
}
