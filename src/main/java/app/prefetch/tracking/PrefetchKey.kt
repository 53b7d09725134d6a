/*
 * Identifies a prefetch request so that two requests can be checked for equivalence. Two keys are
 * equal when their host, their route path from PrefetchUtils.getRoutePath, their method and their
 * merged non-blank parameters all match. hashCode uses only host, route path and method, so equal
 * keys always hash alike and the parameters are settled in equals. Each public method first asks
 * PatchProxy whether a registered patch handles the call, and returns that result if so.
 */
package app.prefetch.tracking

import android.net.Uri
import app.webview.ui.UrlUtils
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.ralsavex.module.webview.prefetch.PrefetchUtils

/**
 * 预加载请求 key，用于判定两个请求是否等价
 */
class PrefetchKey(
    /**
     * 请求 URL，查询参数不限
     */
    val url: String,
    method: String?,
    /**
     * 请求 body
     */
    val headers: Map<String, String>?
) {

    /**
     * A null method becomes POST, so a key built with null equals one built with POST.
     */
    val method: String = method ?: "POST"

    /**
     * Header entries overwrite URL query values of the same name, then blank or null values are
     * dropped; for example, a parsed query a=1, c="" with headers a=9 yields {a=9}.
     */
    fun getMergedParams(): Map<String, String> {
        val result = PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 9000, arrayOf<Class<*>>(), Map::class.java)
        if (result.isSupported) {
            return result.result as Map<String, String>
        }
        var queryParams = UrlUtils.parseQueryParams(Uri.parse(url)).toMutableMap()
        if (headers != null) {
            queryParams.putAll(headers)
        }
        var mergedParams = mutableMapOf<String, String>()
        for ((key, value) in queryParams) {
            if (!value.isNullOrBlank()) {
                mergedParams[key] = value
            }
        }
        return mergedParams
    }

    override fun equals(other: Any?): Boolean {
        val result = PatchProxy.proxy(arrayOf<Any?>(other), this, changeQuickRedirect, false, 9001, arrayOf<Class<*>>(Any::class.java), Boolean::class.javaPrimitiveType)
        if (result.isSupported) {
            return result.result as Boolean
        }
        if (this === other) return true
        if (other !is PrefetchKey) return false
        val uri1 = Uri.parse(this.url)
        val uri2 = Uri.parse(other.url)
        if (uri1.host != uri2.host) return false
        // 判断是否是同一个路由，并非全量 URL
        val utils = PrefetchUtils
        if (utils.getRoutePath(uri1) != utils.getRoutePath(uri2)) return false
        // 判断请求方法是否一致
        if (method != other.method) return false
        // 判断参数（URL 参数与 body）是否一致
        val params1 = this.getMergedParams()
        val params2 = other.getMergedParams()
        // Equal sizes, plus every key of params1 being present in params2, mean the key sets
        // match; the values are then compared with null read as empty.
        if (params1.size != params2.size) return false
        for ((key, value) in params1) {
            if (!params2.containsKey(key)) return false
            if ((value ?: "") != (params2[key] ?: "")) return false
        }
        return true
    }

    override fun hashCode(): Int {
        val result = PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 9002, arrayOf<Class<*>>(), Int::class.javaPrimitiveType)
        if (result.isSupported) {
            return result.result as Int
        }
        val uri = Uri.parse(url)
        // 以 host、路由和 method 为联合键
        val key = uri.host.toString() + "#" + PrefetchUtils.getRoutePath(uri) + "#" + method
        return key.hashCode()
    }

    override fun toString(): String {
        val result = PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 9003, arrayOf<Class<*>>(), String::class.java)
        if (result.isSupported) {
            return result.result as String
        }
        return "{url='$url', body=$headers, method='$method'}"
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
