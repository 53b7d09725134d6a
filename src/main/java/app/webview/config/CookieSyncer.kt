/*
 * Writes cookies into the WebView CookieManager for a url. syncCookies turns on cookie acceptance
 * and asks WhiteListManager whether the url is a sync target. If it is, the cookie delegate loads
 * a rule using WebContainerParams.params; if not, it loads a whitelist result using the url's
 * current cookie string and empty context params. Both paths merge each entry's data over the
 * input params, append the entry's attributes as a suffix, and write one cookie per key, after
 * which syncCookies flushes. One shared instance is reached through getInstance.
 */
package app.webview.config

import android.content.Context
import android.net.Uri
import android.webkit.CookieManager
import android.webkit.CookieSyncManager
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.ralsavex.module.webview.container.WebContainer
import com.ralsavex.module.webview.container.buz.whitelist.WhiteListManager

class CookieSyncer {

    /**
     * Read once when the instance is created, so the shared instance keeps this delegate for its
     * whole life.
     */
    private val cookieConfig = WebContainer.webProvider.getCookieDelegate()

    @Suppress("Deprecation")
    fun syncCookies(context: Context, urlString: String, uri: Uri) {
        // When a patch handles this call, PatchProxy reports isSupported and the method returns
        // without syncing.
        if (PatchProxy.proxy(arrayOf(context, urlString, uri), this, changeQuickRedirect, false, 8236, arrayOf<Class<*>>(Context::class.java, String::class.java, Uri::class.java), Void.TYPE).isSupported) return
        CookieSyncManager.createInstance(context.applicationContext)
        val cookieManager = CookieManager.getInstance()
        cookieManager.setAcceptCookie(true)
        val syncResult =
                WhiteListManager.instance.isSyncCookie(urlString, uri)
        if (syncResult.isValid) {
            syncWithSecureDomain(cookieManager, urlString)
        } else {
            syncWithUrlSpecifiedDomain(cookieManager, urlString)
        }
        // Flushes after either branch so the written cookies reach persistent storage.
        CookieManager.getInstance().flush()
    }

    /**
     * 按规则把公共cookie参数与规则中的cookie合并后写入规则指定的url
     */
    private fun syncWithSecureDomain(cookieManager: CookieManager, url: String) {
        if (PatchProxy.proxy(arrayOf(cookieManager, url), this, changeQuickRedirect, false, 8237, arrayOf<Class<*>>(CookieManager::class.java, String::class.java), Void.TYPE).isSupported) return
        // The same params map serves as the input to loadRule and as the defaults that each
        // entry's data is merged over.
        val input = WebContainerParams.params
        val rule = cookieConfig.loadRule(url, input)
        rule.urlSyncCookieDataList.forEach {
            val ifSwitch = mergeWithDefaults(it.data,input)
            val attrsConcat = buildCookieSuffix(it.attr)
            ifSwitch.forEach { cookie ->
                if(cookie.key=="Safe-PPU"){
                    cookieManager.setCookie(
                        it.url,
                        cookie.key + "=" + cookie.value + attrsConcat + ";SameSite=strict"
                    )
                }else{
                    cookieManager.setCookie(
                        it.url,
                        cookie.key + "=" + cookie.value + attrsConcat
                    )}
            }
        }
    }

    private fun buildCookieSuffix(attrs: Map<String, String>?): String {
        val patchProxy = PatchProxy.proxy(arrayOf(attrs), this, changeQuickRedirect, false, 8241, arrayOf<Class<*>>(Map::class.java), String::class.java)
        if (patchProxy.isSupported) return patchProxy.result as String
        // Null or empty attributes give an empty suffix, so the cookie string is just key=value.
        if (attrs.isNullOrEmpty()) {
            return ""
        }
        val suffixBuilder = StringBuffer()
        suffixBuilder.append(";")
        attrs.forEach {
            suffixBuilder.append("${it.key}=${it.value}")
                    .append(";")
        }
        // Drops the trailing semicolon: {domain=a.com, path=/} builds ";domain=a.com;path=/;" and
        // returns ";domain=a.com;path=/", with pairs in the map's iteration order.
        suffixBuilder.setLength(suffixBuilder.length - 1)
        return suffixBuilder.toString()
    }

    /**
     * 对 url 指定的域名同步
     */
    private fun syncWithUrlSpecifiedDomain(cookieManager: CookieManager, url: String) {
        if (PatchProxy.proxy(arrayOf(cookieManager, url), this, changeQuickRedirect, false, 8238, arrayOf<Class<*>>(CookieManager::class.java, String::class.java), Void.TYPE).isSupported) return
        val input = WebContainerParams.emptyContextParams

        // getCookie may return null when nothing is stored for the url, and that null is passed on
        // unchanged.
        val result = cookieConfig.loadWhitelist(url, cookieManager.getCookie(url), input)
        // Cookies are written only when the check reports allowed. A null entries list writes
        // nothing.
        if (result.allowed) {
            result.entries?.forEach { rule ->
                val merged = mergeWithDefaults(replaceNullValues(rule.data), input)
                val attrsConcat = buildCookieSuffix(rule.attr)
                merged.forEach {
                    if(it.key=="Safe-PPU"){
                        cookieManager.setCookie(
                            rule.url,
                            it.key + "=" + it.value + attrsConcat + ";SameSite=strict"
                        )
                    }else{
                        cookieManager.setCookie(
                            rule.url,
                            it.key + "=" + it.value + attrsConcat
                        )}
                }
            }
        }
    }

    /**
     * 把值为 null 的cookie替换为空字符串
     */
    private fun replaceNullValues(values: Map<String, String?>): Map<String, String> {
        val patchProxy = PatchProxy.proxy(arrayOf(values), this, changeQuickRedirect, false, 8239, arrayOf<Class<*>>(Map::class.java), Map::class.java)
        @Suppress("UNCHECKED_CAST")
        if (patchProxy.isSupported) return patchProxy.result as Map<String, String>
        return values.mapValues { it.value ?: "" }
    }

    private fun mergeWithDefaults(
            cookies: Map<String, String>,
            defaultCookies: Map<String, String>
    ): Map<String, String> {
        val patchProxy = PatchProxy.proxy(arrayOf(cookies, defaultCookies), this, changeQuickRedirect, false, 8240, arrayOf<Class<*>>(Map::class.java, Map::class.java), Map::class.java)
        @Suppress("UNCHECKED_CAST")
        if (patchProxy.isSupported) return patchProxy.result as Map<String, String>
        // Starts from a copy of the defaults and lets cookies win on shared keys: defaults {k=1,
        // x=2} and cookies {k=3} give {k=3, x=2}, and neither input map is changed.
        val result = HashMap<String, String>(defaultCookies)
        result.putAll(cookies)
        return result
    }

    /**
     * Initialised on first access, which happens inside getInstance, so one CookieSyncer is built
     * lazily.
     */
    private object DefaultHolder {
        val instance = CookieSyncer()
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null

        fun getInstance(): CookieSyncer {
            val patchProxy = PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 8242, arrayOf<Class<*>>(), CookieSyncer::class.java)
            if (patchProxy.isSupported) return patchProxy.result as CookieSyncer
            return DefaultHolder.instance
        }
    }
}
