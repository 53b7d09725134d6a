/*
 * Holds the single outcome of one prefetch and hands it to observers that register either before
 * or after it arrives. deliverResponse records the result, sets completed and flushes the queued
 * observers under the object's lock. observe either queues the observer or, once completed, runs
 * it straight away with the kept response. Only 2xx results are kept, so early observers see a
 * failure record while late ones get nothing.
 */
package com.ralsavex.module.webview.prefetch

import app.prefetch.tracking.PrefetchRecord
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

class ObservablePrefetchResponse {
    /**
     * Set by deliverResponse whatever the status code, and never reset.
     */
    var completed = false
        private set
    private var response: PrefetchRecord? = null

    private val observersHolder by lazy { mutableListOf<(PrefetchRecord) -> Unit>() }

    private val observers: MutableList<(PrefetchRecord) -> Unit>
        get() {
            if (changeQuickRedirect != null) {
                val result = PatchProxy.proxy(arrayOfNulls<Any>(0), this, changeQuickRedirect, false, 8964, arrayOf<Class<*>>(), MutableList::class.java)
                if (result.isSupported) {
                    return result.result as MutableList<(PrefetchRecord) -> Unit>
                }
            }
            return observersHolder
        }

    /** Runs observer with the kept result at once, or with the next delivery if none came yet. */
    fun observe(observer: (PrefetchRecord) -> Unit) {
        // The check and the add share deliverResponse's lock, so an observer cannot slip in after
        // the flush and be missed.
        synchronized(this) {
            if (!completed) {
                observers.add(observer)
                return
            }
        }
        // Runs outside the lock. When the delivered code was outside 200..299, response is null
        // and the observer is skipped.
        response?.let(observer)
    }

    /**
     * True only after a 2xx delivery.
     */
    fun hasResponse(): Boolean {
        return response != null
    }

    fun deliverResponse(
        respCode: Int,
        url: String?,
        headers: Map<String, String>?,
        respString: String?
    ) {
        if (changeQuickRedirect != null && PatchProxy.proxy(arrayOf(respCode, url, headers, respString), this, changeQuickRedirect, false, 8967, arrayOf(Int::class.javaPrimitiveType, String::class.java, Map::class.java, String::class.java), Void.TYPE).isSupported) {
            return
        }
        val results = PrefetchRecord(respCode, url, headers, respString)
        synchronized(this) {
            completed = true
            // For example, a 304 or 500 marks the object completed but leaves response null.
            if (respCode in 200..299) {
                response = results
            }
            observers.forEach {
                it.invoke(results)
            }
            // Drops references to the notified observers. Later observers take the completed path
            // instead of being queued.
            observers.clear()
        }
    }

    companion object {
        @kotlin.jvm.JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
