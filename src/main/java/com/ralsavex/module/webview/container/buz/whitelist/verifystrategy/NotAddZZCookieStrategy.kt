/*
 * Runs the parent's blacklist-then-whitelist check, then vetoes URLs that passed it if they carry
 * a notAddZZCookie query value of exactly "1", returning an error-with-dialog result instead.
 */
package com.ralsavex.module.webview.container.buz.whitelist.verifystrategy

import android.net.Uri
import com.ralsavex.module.webview.container.buz.whitelist.ValidateResult

class NotAddZZCookieStrategy(blacklist: HashSet<String>? = null) : WithBlacklistStrategy(blacklist) {

    override suspend fun validate(
        webViewRegExps: Set<String>,
        url: String,
        currentUrl: String,
        firstLoadUrl: String
    ): ValidateResult {
        val result = super.validate(webViewRegExps, url, currentUrl, firstLoadUrl)
        if (!result.isValid) {
            return result
        }
        val urlInfo = Uri.parse(url)
        // Query parameter name is matched ignoring case
        val notAddZZCookie = if (urlInfo.queryParameterNames.isNullOrEmpty()) {
            null
        } else {
            // Any exception from the lookup is treated as the parameter being absent, leaving the
            // parent result unchanged.
            try {
                urlInfo.queryParameterNames.firstOrNull { it.equals("notAddZZCookie", ignoreCase = true) }
                    ?.let { urlInfo.getQueryParameter(it) }
            } catch (e: Exception) {
                null
            }
        }
        // Example: ?NotAddZZCookie=1 is rejected, while =0 or =true keeps the parent's valid
        // result.
        if ("1" == notAddZZCookie) {
            return ValidateResult.Companion.errorWithDialog()
        }
        return result
    }
}
