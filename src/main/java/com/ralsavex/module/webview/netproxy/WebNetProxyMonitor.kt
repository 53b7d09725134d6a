/*
 * Keeps a bounded table of request records keyed by a unique id. Only while WebContainer.debug is
 * true, it edits the request headers and response fields of records already in that table, since
 * nothing here adds records. After each edit, every listener in callbacks gets the id on the main
 * thread, even when no record matched.
 */
package com.ralsavex.module.webview.netproxy

import android.util.LruCache
import androidx.annotation.RestrictTo
import com.ralsavex.module.webview.container.WebContainer
import app.prefetch.request.PrefetchRequestOptions
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/**
 * WebView 网络代理的请求记录监控器。
 *
 * 仅在 debug 模式下记录请求与响应信息，并在记录变化时通知监听者。
 * 提供 [addRequestHeader] [setRequestHeaders] 方法用于加入额外的请求 Header 值，或修改 Headers。
 */
@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
object WebNetProxyMonitor {

    /**
     * LruCache caps this at 2000 entries and drops the least recently used one when full; each
     * read below also counts as a use.
     */
    val requestRecords: LruCache<Long, PrefetchRequestOptions> by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        LruCache<Long, PrefetchRequestOptions>(2000)
    }

    /**
     * 回调在主线程分发，调用处无需切换线程。
     */
    val callbacks: MutableSet<RequestRecordListener> by lazy { LinkedHashSet<RequestRecordListener>() }

    /**
     * 向请求记录追加一个请求 Header 值。
     */
    fun addRequestHeader(uniqueId: Long, key: String, value: String) {
        if (WebContainer.debug) {
            // A missing map, or a Map of another type, is copied into a LinkedHashMap and stored
            // back on the record so the add below can change it; with no record, the new map is
            // simply discarded.
            var headers: Map<String, List<String>>? = requestRecords[uniqueId]?.headers
            if (headers == null) {
                headers = LinkedHashMap()
                requestRecords[uniqueId]?.headers = headers
            } else if (headers !is LinkedHashMap) {
                headers = LinkedHashMap(headers)
                requestRecords[uniqueId]?.headers = headers
            }
            headers as LinkedHashMap<String, List<String>>
            // The same copy-before-write step applies to this key's value list, e.g. an immutable
            // listOf("a") becomes an ArrayList that then holds "a" and the new value.
            var values = headers[key]
            if (values == null) {
                values = ArrayList()
                headers[key] = values
            } else if (values !is ArrayList) {
                values = ArrayList(values)
                headers[key] = values
            }
            (values as ArrayList<String>).add(value)
            dispatchOnRequestRecordChange(uniqueId)
        }
    }

    /**
     * 替换请求记录的全部请求 Header。
     */
    fun setRequestHeaders(uniqueId: Long, headers: Map<String, List<String>>?) {
        if (WebContainer.debug) {
            // A null argument leaves an empty map rather than null.
            requestRecords[uniqueId]?.headers =
                headers ?: LinkedHashMap()
            dispatchOnRequestRecordChange(uniqueId)
        }
    }

    fun recordResponseBody(uniqueId: Long, body: String) {
        if (WebContainer.debug) {
            requestRecords[uniqueId]?.body = body
            dispatchOnRequestRecordChange(uniqueId)
        }
    }

    fun recordResponse(uniqueId: Long, code: Int, m: String?, headers: Map<String, List<String>>?, body: String?) {
        if (WebContainer.debug) {
            requestRecords[uniqueId]?.let { record ->
                record.responseCode = code
                record.responseMessage = m
                record.responseHeaders = headers
                record.responseBody = body
                record.responseTime = System.currentTimeMillis()
            }
            dispatchOnRequestRecordChange(uniqueId)
        }
    }

    fun dispatchOnRequestRecordChange(uniqueId: Long) {
        // Each call launches its own coroutine; a listener that throws is printed and the rest
        // still run.
        GlobalScope.launch(Dispatchers.Main) {
            callbacks.forEach { listener ->
                try {
                    listener.onRequestRecordChange(uniqueId)
                } catch (e: Throwable) {
                    e.printStackTrace()
                }
            }
        }
    }

    interface RequestRecordListener {
        fun onRequestRecordChange(key: Long)
    }
}
