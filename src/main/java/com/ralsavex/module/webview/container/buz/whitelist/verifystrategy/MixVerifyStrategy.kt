/*
 * Accepts a URL as soon as the local whitelist patterns pass it, and only otherwise pays for the
 * inherited server round trip.
 */
package com.ralsavex.module.webview.container.buz.whitelist.verifystrategy

import app.webview.whitelist2.UrlWhitelistValidator
import com.ralsavex.module.webview.container.buz.whitelist.ValidateResult

class MixVerifyStrategy : ServerVerifyStrategy() {
    private val validator = UrlWhitelistValidator()

    override suspend fun validate(
        webViewRegExps: Set<String>,
        url: String,
        currentUrl: String,
        firstLoadUrl: String
    ): ValidateResult {
        // Local whitelist first, server check as fallback
        val localResult = validator.validate(webViewRegExps, url, currentUrl, firstLoadUrl)
        if (localResult.isValid) {
            return localResult
        }
        // The inherited allowByDefault is null here, so an empty base URL or a missing server
        // result yields an unsupported result.
        return super.validate(webViewRegExps, url, currentUrl, firstLoadUrl)
    }
}
