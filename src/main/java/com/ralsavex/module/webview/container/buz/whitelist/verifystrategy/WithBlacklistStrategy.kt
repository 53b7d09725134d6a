/*
 * Rejects a URL that matches the optional blacklist patterns, reusing the whitelist validator to
 * test them, and otherwise returns the plain whitelist check on the given patterns.
 */
package com.ralsavex.module.webview.container.buz.whitelist.verifystrategy

import app.webview.whitelist2.UrlWhitelistValidator
import app.webview.whitelist2.WhitelistVerifyStrategy
import com.ralsavex.module.webview.container.buz.whitelist.ValidateResult

open class WithBlacklistStrategy(
    var blacklist: HashSet<String>? = null
) : WhitelistVerifyStrategy {
    private val validator = UrlWhitelistValidator()


    override suspend fun validate(
        webViewRegExps: Set<String>,
        url: String,
        currentUrl: String,
        firstLoadUrl: String
    ): ValidateResult {
        // Read once into a local val because the var property could change between the null check
        // and its use.
        val blacklistMark = blacklist
        if (blacklistMark != null) {
            // A blacklist match is rejected
            val result = validator.validate(blacklistMark, url, currentUrl, firstLoadUrl)
            // Here a valid result means a blacklist pattern matched, so it is turned into an error
            // with a dialog.
            if (result.isValid) {
                return ValidateResult.Companion.errorWithDialog()
            }
        }
        // With a null blacklist this whitelist check is the only one run.
        return validator.validate(webViewRegExps, url, currentUrl, firstLoadUrl)
    }
}
