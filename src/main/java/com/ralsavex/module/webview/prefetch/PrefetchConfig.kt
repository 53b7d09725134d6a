/*
 * Gson-mapped prefetch configuration made of a switch string and a list of URL items.
 * getIsOpenPreRender reads the switch, and hasMatchRequest asks whether any URL item accepts a
 * given PrefetchKey. The fields are set by reflection during deserialization, so each one stays
 * null when its key is absent from the response.
 */
package com.ralsavex.module.webview.prefetch

import androidx.annotation.Keep
import androidx.annotation.RestrictTo
import app.prefetch.tracking.PrefetchKey
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

@Keep
@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
class PrefetchConfig {
    private val isOpenPrefetch: String? = null
    private val platform: String? = null

    fun getIsOpenPreRender(): Boolean {
        if (changeQuickRedirect != null) {
            val result = PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 8971, arrayOf<Class<*>>(), Boolean::class.javaPrimitiveType)
            if (result.isSupported) {
                return result.result as Boolean
            }
        }
        // Only the exact string "1" enables it; null, "0" or "true" all give false.
        return isOpenPrefetch == "1"
    }

    internal val urlItems: List<PrefetchUrlItem>? = null

    internal fun hasMatchRequest(request: PrefetchKey): Boolean {
        if (changeQuickRedirect != null) {
            val result = PatchProxy.proxy(arrayOf<Any>(request), this, changeQuickRedirect, false, 8972, arrayOf<Class<*>>(PrefetchKey::class.java), Boolean::class.javaPrimitiveType)
            if (result.isSupported) {
                return result.result as Boolean
            }
        }
        val items = urlItems
        // A null or empty list matches nothing. Otherwise any stops at the first item whose own
        // hasMatchRequest returns true.
        return if (items.isNullOrEmpty()) {
            false
        } else {
            items.any { it.hasMatchRequest(request) }
        }
    }

    companion object {
        @kotlin.jvm.JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
