/*
 * Keeps in-memory logs of JSAPI calls for the whole process and tells listeners when a container's
 * log changes. The companion object lazily creates a listener set and two maps. One map holds
 * native-side logs keyed by container id. The other holds JS-side logs keyed by request id, which
 * a native log can point to through its requestId. Callers change the returned collections
 * directly and then call dispatchInvokeChange.
 */
package com.ralsavex.module.webview.container.helper

import android.os.SystemClock
import androidx.annotation.RestrictTo
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/**
 * JSAPI调用日志监控。
 *
 * 为调用日志提供存储和监听分发机制。
 */
@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
class WebInvokeLogMonitor {

    companion object {

        /*=============================================================================================
         *   监听和分发
         *============================================================================================*/

        private val callbacks = lazy { mutableSetOf<InvokeChangeListener>() }

        /**
         * Returns the live set, so adding or removing a listener here changes which listeners
         * dispatchInvokeChange reaches.
         */
        fun getCallbacks(): MutableSet<InvokeChangeListener> {
            return callbacks.value
        }

        /**
         * 在主线程异步通知所有监听者：指定容器的调用日志发生了变化。
         */
        fun dispatchInvokeChange(webContainerLayoutId: String) {
            // Each call starts a new coroutine on the main thread, so listeners run after this
            // method returns. An exception from one listener is printed, and the loop goes on to
            // the next.
            GlobalScope.launch(Dispatchers.Main) {
                for (callback in callbacks.value) {
                    runCatching {
                        callback.onInvokeChange(webContainerLayoutId)
                    }.onFailure {
                        it.printStackTrace()
                    }
                }
            }
        }

        /*=============================================================================================
         *   存储和读取容器内调用记录
         *============================================================================================*/

        /**
         * [ContainerNativeLog] 记录集合。key为 WebView 容器标识。
         */
        private val containerWithNativeLogMap = lazy { mutableMapOf<String, MutableList<ContainerNativeLog>>() }

        /**
         * Returns the live map, created on first access; entries added by callers stay until they
         * remove them.
         */
        fun getContainerWithNativeLogMap(): MutableMap<String, MutableList<ContainerNativeLog>> {
            return containerWithNativeLogMap.value
        }

        /**
         * [RequestJsLog] 记录集合。key为请求标识 [ContainerNativeLog.requestId]。
         */
        private val reqWithJsLogMap = lazy { mutableMapOf<Long, MutableList<RequestJsLog>>() }

        /**
         * The keys match ContainerNativeLog.requestId whenever that field is set.
         */
        fun getReqWithJsLogMap() = reqWithJsLogMap.value

        /**
         * 截断过长的日志，避免尺寸过大。
         */
        fun truncateLog(log: String): String {
            // Keeps the first 5000 characters and appends the count of dropped ones. For example,
            // a 5200-character log becomes 5000 characters plus a note of 200. A log of exactly
            // 5000 characters is returned unchanged.
            return if (log.length > 5000) {
                log.substring(0, 5000) + "... 此处省略 ${log.length - 5000} 个字符"
            } else {
                log
            }
        }
    }

    /**
     * 监听者需要实现的回调接口。
     */
    @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
    fun interface InvokeChangeListener {
        fun onInvokeChange(webContainerLayoutId: String)
    }

    /**
     * 容器 native 侧的日志。
     */
    class ContainerNativeLog(
        private val webContainerId: String,
        private val name: String?,
        private val value: String?,
        private val extra: String?,
    ) {
        /**
         * Monotonic nanoseconds since boot, unlike the wall-clock timestampMs below; it is var, so
         * callers may overwrite it.
         */
        var timestamp = SystemClock.elapsedRealtimeNanos()
        private val timestampMs = System.currentTimeMillis()

        /**
         * Stays null until the caller assigns a request id, which links this entry to the JS-side
         * logs.
         */
        var requestId: Long? = null
    }

    /**
     * JS 侧的日志。
     *
     * @property requestId 用于关联同一个请求的日志。
     */
    class RequestJsLog(
        private val webContainerId: String,
        private val requestId: Long,
        private val name: String?,
        private val value: String?,
        private val extra: String?,
    ) {
        private val timestamp = SystemClock.elapsedRealtimeNanos()
        private val timestampMs = System.currentTimeMillis()
    }
}
