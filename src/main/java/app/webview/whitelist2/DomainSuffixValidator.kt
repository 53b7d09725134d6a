/*
 * Accepts a URL when its host equals a whitelist entry or is a subdomain of one, and otherwise
 * yields the dialog-style error result. validate first lets the PatchProxy hook answer in place of
 * the body, then parses the URL, walks the whitelist and returns on the first match. A URL with no
 * host is rejected without reading the list, and currentUrl and originalUrl reach only the hook.
 */
package app.webview.whitelist2

import android.net.Uri
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.ralsavex.module.webview.container.buz.whitelist.ValidateResult
import kotlin.coroutines.Continuation

class DomainSuffixValidator : WhitelistVerifyStrategy {
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    override suspend fun validate(
        whitelist: Set<String>,
        url: String,
        currentUrl: String,
        originalUrl: String
    ): ValidateResult {
        val patch = PatchProxy.proxy(
            arrayOf(whitelist, url, currentUrl, originalUrl),
            this,
            changeQuickRedirect,
            false,
            8343,
            arrayOf(Set::class.java, String::class.java, String::class.java, String::class.java, Continuation::class.java),
            Any::class.java
        )
        if (patch.isSupported) {
            return patch.result as ValidateResult
        }

        val uri = Uri.parse(url)
        return uri.host?.let { host ->
            // 检测是否在白名单中
            whitelist.forEach {
                if (matchesDomain(host, it)) {
                    // This return leaves validate itself from inside the inline lambdas, so later
                    // entries are not checked.
                    return ValidateResult.allowedResult()
                }
            }
            // 不在的话，返回错误结果
            ValidateResult.errorWithDialog()
        } ?: ValidateResult.errorWithDialog()
    }

    // 域名需与白名单项完全相同，或以"."加白名单项结尾
    private fun matchesDomain(host: String, domain: String): Boolean {
        // An empty entry matches no host.
        if (domain.isEmpty()) {
            return false
        }
        // A dot-led entry such as ".example.com" matches "a.example.com" but not "example.com"; a
        // plain "example.com" matches both, while "badexample.com" fails because the dot is
        // required.
        if (domain.startsWith(".")) {
            return host.endsWith(domain)
        }
        return host == domain || host.endsWith(".$domain")
    }
}
