/*
 * Accepts a URL when its host or one of its parent forms is a whitelist entry, or when host plus
 * its path or an ancestor directory of that path is. Anything else, including a URL with no host,
 * becomes an unsupported result naming the URL. validate runs two PatchProxy hooks in turn, an
 * instance one and then a static one, and either may replace the result. Both matchers recurse on
 * ever shorter strings and stop when no separator is left.
 */
package app.webview.whitelist2

import android.net.Uri
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.ralsavex.module.webview.container.buz.whitelist.ValidateResult
import kotlin.coroutines.Continuation

open class UrlWhitelistValidator : WhitelistVerifyStrategy {
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    // 逐级去掉最左边一级的子域名后再与白名单匹配
    fun isHostAllowed(whitelist: Set<String>, host: String?): Boolean {
        val patch = PatchProxy.proxy(
            arrayOf(whitelist, host),
            this,
            changeQuickRedirect,
            false,
            8341,
            arrayOf(Set::class.java, String::class.java),
            Boolean::class.java
        )
        if (patch.isSupported) {
            return patch.result as Boolean
        }

        if (host.isNullOrEmpty()) {
            return false
        }

        if (whitelist.contains(host)) {
            return true
        } else {
            // Searching from 1 skips a leading dot, so each step drops one label but keeps the
            // dot: "a.b.example.com" becomes ".b.example.com", then ".example.com", then ".com",
            // which has no further dot and fails. Parent entries must therefore start with ".".
            val index = host.indexOf(".", 1)
            if (index == -1) {
                return false
            }
            return isHostAllowed(whitelist, host.substring(index until host.length))
        }
    }

    // 逐级截取到上一级目录（保留结尾的"/"）后再与白名单匹配
    fun isPathAllowed(whitelist: Set<String>, host: String, path: String?): Boolean {
        val patch = PatchProxy.proxy(
            arrayOf(whitelist, host, path),
            this,
            changeQuickRedirect,
            false,
            8342,
            arrayOf(Set::class.java, String::class.java, String::class.java),
            Boolean::class.java
        )
        if (patch.isSupported) {
            return patch.result as Boolean
        }

        if (path.isNullOrEmpty()) {
            return false
        }

        if (whitelist.contains("$host$path")) {
            return true
        } else {
            // Starting at length-2 ignores a trailing "/", so "/a/b/c" becomes "/a/b/", then
            // "/a/", then "/", after which the search index is negative and the match fails.
            val index = path.lastIndexOf("/", path.length - 2)
            if (index == -1) {
                return false
            }
            return isPathAllowed(whitelist, host, path.substring(0..index))
        }
    }

    /**
     * 对url进行白名单check。白名单的规则有三种，需要逐一检查：
     * - host: 用于快速允许整个host的请求。
     * - path: 用于允许某个host下的精准path通过，包括精准url
     * - 非精准url: 不合法
     * @param whitelist 被check的白名单
     * @param url 需要check的url
     */
    override suspend fun validate(
        whitelist: Set<String>,
        url: String,
        currentUrl: String,
        originalUrl: String
    ): ValidateResult {
        val patch = PatchProxy.proxy(
            arrayOf(whitelist, url, currentUrl,originalUrl),
            this,
            changeQuickRedirect,
            false,
            8339,
            arrayOf(Set::class.java, String::class.java, String::class.java, String::class.java, Continuation::class.java),
            Any::class.java
        )
        if (patch.isSupported) {
            return patch.result as ValidateResult
        }
        // Called only when the first hook declines; it gets a null receiver and passes this inside
        // the argument array instead.
        val staticPatch = PatchProxy.proxy(
            arrayOf(this, whitelist, url, currentUrl, originalUrl),
            null,
            changeQuickRedirect,
            true,
            8340,
            arrayOf(
                UrlWhitelistValidator::class.java,
                Set::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                Continuation::class.java
            ),
            Any::class.java
        )
        if (staticPatch.isSupported) {
            return staticPatch.result as ValidateResult
        }

        val uri = Uri.parse(url)
        // The path check runs only when the host check fails, and it joins the bare host with the
        // path, so path entries look like a host followed by "/".
        return uri.host?.let {host ->
            if (isHostAllowed(whitelist, host) || isPathAllowed(whitelist, host, uri.path)) {
                ValidateResult.allowedResult()
            } else {
                ValidateResult.unsupportedResult(url)
            }
        } ?: ValidateResult.unsupportedResult(url)
    }
}
