/*
 * Asks the backend whether a URL may load by posting the current, requested and first-loaded URLs
 * as a form, suspending the coroutine until the callback resumes it. When no base URL is set, or
 * the reply carries no result, allowByDefault decides: true allows the load, while false or null
 * gives an unsupported result for the URL. Subclasses call this as their fallback through super.
 */
package com.ralsavex.module.webview.container.buz.whitelist.verifystrategy

import app.webview.whitelist.ValidateResultCallback
import app.webview.whitelist2.WhitelistVerifyStrategy
import app.network.client.WebRequestSender
import com.ralsavex.module.webview.container.WebContainer
import com.ralsavex.module.webview.container.buz.whitelist.ValidateResult
import app.util.LogUtil
import kotlinx.coroutines.suspendCancellableCoroutine
import okhttp3.FormBody
import kotlin.coroutines.resume

open class ServerVerifyStrategy(
    var allowByDefault: Boolean? = null
) : WhitelistVerifyStrategy {

    override suspend fun validate(
        webViewRegExps: Set<String>,
        url: String,
        currentUrl: String,
        firstLoadUrl: String
    ): ValidateResult {
        val response: ValidateResult? = suspendCancellableCoroutine<ValidateResult?> { continuation ->
            if (WebContainer.baseUrl.isEmpty()) {
                LogUtil.log("base url is empty, validate url cancel")
                continuation.resume(null)
                return@suspendCancellableCoroutine
            }
            val param = FormBody.Builder()
            param.add("currentUrl", currentUrl ?: "")
            param.add("loadUrl", url ?: "")
            param.add("firstLoadUrl", firstLoadUrl ?: "")
            val form = param.build()
            // The callback holds the continuation, so validate stays suspended until the callback
            // resumes it.
            WebRequestSender.sendRequest(
                WebContainer.baseUrl +
                        "/zz/v2/zzlogic/validateloadurl",
                form,
                ValidateResultCallback(continuation)
            )
        }

        // A reply whose result is null is handled exactly like no reply at all.
        return if(response?.result == null) {
            if (allowByDefault == true) {
                ValidateResult.Companion.allowedResult()
            } else {
                ValidateResult.Companion.unsupportedResult(
                    url
                )
            }
        } else {
            response
        }
    }

}
