/*
 * Forwards prerender log lines to LogUtil. Only while WebContainer.debug is set does it also store
 * each entry in a pool of capacity 2000 and pass it to every registered LogListener. Both logDebug
 * and logError build a LogInfo with the Android log level, cache it, then dispatch it.
 */
package com.ralsavex.module.webview.prerender

import android.util.Log
import androidx.annotation.RestrictTo
import app.util.LogUtil
import app.web.prerender.PrerenderPool
import com.ralsavex.module.webview.container.WebContainer
import kotlin.LazyThreadSafetyMode

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
internal object PrerenderLogger {

    private val cacheLogs: PrerenderPool<LogInfo> by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        PrerenderPool<LogInfo>(2000)
    }

    private val callbacks: MutableSet<LogListener> by lazy {
        mutableSetOf<LogListener>()
    }

    /**
     * Each listener runs inside runCatching, so an exception from one is printed and the remaining
     * listeners still receive the entry.
     */
    private fun dispatch(info: LogInfo) {
        callbacks.forEach {
            runCatching {
                it.onLog(info)
            }.getOrElse { err ->
                err.printStackTrace()
            }
        }
    }

    fun logDebug(tag: String, msg: String, throwable: Throwable? = null) {
        LogUtil.debug("[$tag] $msg")
        if (WebContainer.debug) {
            val info = LogInfo(System.currentTimeMillis(), Log.DEBUG, tag, msg, throwable)
            cacheLogs.add(info)

            dispatch(info)
        }
    }

    fun logError(tag: String, msg: String, throwable: Throwable? = null) {
        // Without a throwable the message goes through LogUtil.log with a fixed level value; with
        // one, LogUtil.error also records the stack trace.
        if (throwable == null) {
            LogUtil.log(30, "[$tag] $msg")
        } else {
            LogUtil.error("[$tag] $msg", throwable)
        }
        if (WebContainer.debug) {
            val info = LogInfo(System.currentTimeMillis(), Log.ERROR, tag, msg, throwable)
            cacheLogs.add(info)

            dispatch(info)
        }
    }

    @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
    interface LogListener {
        fun onLog(info: LogInfo)
    }

    @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
    data class LogInfo(
        val timestamp: Long,
        val level: Int,
        val tag: String,
        val msg: String,
        val throwable: Throwable?,
    )
}
