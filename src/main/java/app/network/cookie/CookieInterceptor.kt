/*
 * Adds shared request headers to OkHttp requests bound for a few host suffixes, then passes the
 * request down the chain. The header map is built inline. It holds a Cookie value from
 * HeaderHolder.HeaderBuilder and, when the cached PpuCache string carries a TT= field, a
 * Csrf-Token value. Before each stage a Robust PatchProxy call runs, and when it reports
 * isSupported its result replaces that stage. This lets the whole header map, the holder map or
 * the token each be swapped on its own.
 */
package app.network.cookie

import android.text.TextUtils
import app.network.header.HeaderHolder
import app.network.init.NetworkInterceptor
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response

abstract class CookieInterceptor : Interceptor {

    // Robust 注入的修补入口,用于在不重启App的情况下通过补丁文件替换该方法的执行逻辑,实现热修复
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    // 实现OkHttp拦截器接口,在请求上添加Cookie,Csrf-Token等公共请求头,随后把请求交给OkHttp的下一个节点继续处理
    final override fun intercept(chain: Interceptor.Chain): Response {
        // 这里Robust自动插桩, 用于热修复
        val patch = PatchProxy.proxy(arrayOf(chain), this, changeQuickRedirect, false, 6356, arrayOf(Interceptor.Chain::class.java), Response::class.java)
        if (patch.isSupported) return patch.result as Response
        var request = chain.request()
        // Subclasses must also implement NetworkInterceptor, otherwise this cast throws
        // ClassCastException.
        val networkInterceptor = this as NetworkInterceptor
        val headersPatch = PatchProxy.proxy(arrayOf(request), networkInterceptor, NetworkInterceptor.changeQuickRedirect, false, 4456, arrayOf(Request::class.java), Map::class.java)
        val headers: Map<String?, String?>? = if (headersPatch.isSupported) {
            @Suppress("UNCHECKED_CAST")
            headersPatch.result as Map<String?, String?>?
        } else {
            val host = request.url().host()
            // 只有这些域名下的请求才添加公共请求头
            if (!host.endsWith(".store.example") && !host.endsWith(".partner.example") && !host.endsWith(".tools.example")) {
                null
            } else {
                val holderPatch = PatchProxy.proxy(arrayOf(), HeaderHolder, HeaderHolder.changeQuickRedirect, false, 4460, arrayOf(), Map::class.java)
                if (holderPatch.isSupported) {
                    @Suppress("UNCHECKED_CAST")
                    holderPatch.result as Map<String?, String?>?
                } else {
                    // Insertion order is kept, so Cookie is always written before Csrf-Token.
                    val commonHeaders = LinkedHashMap<String?, String?>()
                    commonHeaders["Cookie"] = HeaderHolder.HeaderBuilder.toHeaderString()
                    val tokenPatch = PatchProxy.proxy(arrayOf(), HeaderHolder.EmptyHolder, HeaderHolder.EmptyHolder.changeQuickRedirect, false, 4467, arrayOf(), String::class.java)
                    var csrfToken: String? = null
                    if (tokenPatch.isSupported) {
                        csrfToken = tokenPatch.result as String?
                    } else {
                        val cookiePatch = PatchProxy.proxy(arrayOf(), HeaderHolder.PpuCache, HeaderHolder.PpuCache.changeQuickRedirect, false, 4470, arrayOf(), String::class.java)
                        val tokenCookie: String? = if (cookiePatch.isSupported) {
                            cookiePatch.result as String?
                        } else {
                            // The refresh runs before the read so that ppu holds the refreshed
                            // value whenever needsRefresh is set.
                            if (HeaderHolder.PpuCache.needsRefresh.get()) {
                                HeaderHolder.PpuCache.refresh()
                            }
                            HeaderHolder.PpuCache.ppu
                        }
                        if (tokenCookie != null) {
                            // 取出引号之间的内容, 按 & 拆分后查找 TT= 字段作为 Csrf-Token
                            val start = tokenCookie.indexOf('"') + 1
                            val end = tokenCookie.lastIndexOf('"')
                            // Example: for x="a=1&TT=abc", start is 3 and end is 13, so the quoted
                            // part a=1&TT=abc splits into a=1 and TT=abc, giving Csrf-Token abc.
                            // With no quote, start is 0, and with a single quote, end is below
                            // start, so both skip parsing.
                            if (1 <= start && start < end && end <= tokenCookie.length) {
                                val fields = tokenCookie.substring(start, end).split(Regex("&")).dropLastWhile { it.isEmpty() }.toTypedArray()
                                for (field in fields) {
                                    // A bare "TT=" with no value is skipped, and only the first
                                    // matching field is used.
                                    if (field.startsWith("TT=") && field.length > 3) {
                                        csrfToken = field.substring(3)
                                        break
                                    }
                                }
                            }
                        }
                    }
                    // Without a token the map carries only the Cookie header.
                    if (csrfToken != null) {
                        commonHeaders["Csrf-Token"] = csrfToken
                    }
                    commonHeaders
                }
            }
        }
        if (headers != null) {
            val newBuilder = chain.request().newBuilder()
            for (header in headers) {
                val headerKey: String? = header.key
                val headerValue: String? = header.value
                // Null or empty keys are skipped. Removing first makes each header replace any
                // existing values instead of adding a duplicate, and a null value is sent as an
                // empty string.
                if (!TextUtils.isEmpty(headerKey)) {
                    newBuilder.removeHeader(headerKey).addHeader(headerKey, headerValue ?: "")
                }
            }
            request = newBuilder.build()
        }

        // When headers is null, the original request proceeds untouched.
        return chain.proceed(request)
    }
}
