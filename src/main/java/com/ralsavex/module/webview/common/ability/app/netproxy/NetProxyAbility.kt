/*
 * Handles a page's ajax call received over the JavaScript bridge. It first asks the prefetch cache
 * for a stored response, and only when none comes back does it send the request through the native
 * proxy with the page's cookie and user agent. Both paths wrap the outcome in the same nested
 * response map and complete the bridge request on the main thread. In debug mode it records each
 * proxy request id under its container, and drops that list when the bridge detaches.
 */
package com.ralsavex.module.webview.common.ability.app.netproxy

import android.webkit.CookieManager
import androidx.annotation.Keep
import com.ralsavex.module.webview.container.WebContainer
import com.ralsavex.module.webview.netproxy.WebNetProxy
import com.ralsavex.module.webview.prefetch.WebPrefetch
import app.webview.bridge.BaseCommandParams
import app.webview.bridge.BridgeField
import app.webview.bridge.BridgeMethod
import app.webview.bridge.JsBridge
import app.webview.bridge.LegacyBridgeRequestImpl
import app.webview.bridge.WebContainerBridge
import app.prefetch.request.WebLogListener
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

@JsBridge
class NetProxyAbility : WebContainerBridge() {

    companion object {
        /**
         * Status passed to completeWithParams; the page receives the detailed code separately in
         * response.statusCode.
         */
        private const val INVOKE_ERROR = -100
        private const val INVOKE_SUCCESS = 0
        /** 和WebContainer/WebView一对一,方便后面debug */
        private val requestRecords: MutableMap<String, MutableList<Long>> by lazy {
            mutableMapOf()
        }
    }

    /**
     * Null message and text become empty strings and null headers an empty map, so the page always
     * sees all four keys; onError(-1, null) yields statusMessage "", headers {} and responseText
     * "".
     */
    private fun createCallbackParams(
        statusCode: Int,
        statusMessage: String?,
        headers: Map<String, String>? = null,
        responseText: String? = null
    ): MutableMap<String, Any?> {
        return mutableMapOf(
            "response" to mutableMapOf(
                "statusCode" to statusCode,
                "statusMessage" to statusMessage.orEmpty(),
                "headers" to (headers ?: emptyMap<String, String>()),
                "responseText" to responseText.orEmpty()
            )
        )
    }

    @BridgeMethod(param = NetProxyParams::class)
    fun onAjaxRequest(req: LegacyBridgeRequestImpl<NetProxyParams>) {
        // The current page URL is used for the cookie lookup and is also handed to both the
        // prefetch lookup and the proxy.
        val url = getWebContainer().getUrl()
        val cookie = CookieManager.getInstance().getCookie(url)
        val userAgent = req.webContainer.webView?.settings?.userAgentString
        val param = req.data
        val headers = WebNetProxy.removeNullKeys(param.headers)
        val body = WebNetProxy.removeNullKeys(param.body)
        // The prefetch lookup gets body values turned into strings, while the proxy request below
        // receives the original body map.
        WebPrefetch.getPrefetchResponse(
            param.url,
            url,
            param.method,
            body?.mapValues { it.value?.toString() },
            lambda@{
                // A non-null result is a prefetched response, so no network request is made.
                if (it != null) {
                    val callbackParams = createCallbackParams(it.code, it.url, it.headers, it.body)
                    // Negative codes count as failure, so a code of -1 maps to -100 and a code of
                    // 200 maps to 0.
                    val prefetchState = if (it.code < 0) INVOKE_ERROR else INVOKE_SUCCESS
                    // Results are delivered to the page on the main thread
                    GlobalScope.launch(Dispatchers.Main) {
                        req.completeWithParams(prefetchState, it.url, callbackParams)
                    }
                    return@lambda
                }
                // This fallback runs only after the prefetch lookup yields null; the returned id
                // is kept only in debug mode.
                val requestId = WebNetProxy.sendRequest(
                    param.url,
                    param.method,
                    param.timeout,
                    headers,
                    body,
                    cookie,
                    userAgent,
                    url,
                    object : WebLogListener {
                        override fun onError(code: Int, message: String?) {
                            val callbackParams = createCallbackParams(code, message)
                            GlobalScope.launch(Dispatchers.Main) {
                                // Every error completes with INVOKE_ERROR, and the page receives
                                // only the code and message.
                                req.completeWithParams(INVOKE_ERROR, message, callbackParams)
                            }
                        }

                        override fun onReport(
                            code: Int,
                            message: String?,
                            headers: Map<String, String>?,
                            body: String?
                        ) {
                            val callbackParams = createCallbackParams(code, message, headers, body)
                            GlobalScope.launch(Dispatchers.Main) {
                                // This path reports success whatever the HTTP code is, so a 404
                                // still arrives as INVOKE_SUCCESS with 404 in statusCode.
                                req.completeWithParams(
                                    INVOKE_SUCCESS,
                                    message,
                                    callbackParams
                                )
                            }
                        }
                    })
                // The list for a container is created on its first recorded request and is then
                // reused for later ones.
                if (WebContainer.debug) {
                    (requestRecords[getWebContainer().uniqueId]
                        ?: let {
                            val list = mutableListOf<Long>()
                            requestRecords[getWebContainer().uniqueId] = list
                            list
                        }).add(requestId)
                }
            })
    }

    override fun onDetach() {
        super.onDetach()
        if (WebContainer.debug) {
            // Removing the entry keeps the shared map from holding ids for containers that are
            // already detached.
            requestRecords.remove(getWebContainer().uniqueId)
        }
    }

    @Keep
    class NetProxyParams(
        @BridgeField
        val url: String,
        val method: String?,
        val timeout: Long?,
        val headers: Map<String, String>?,
        val body: Map<String, Any?>?,
    ) : BaseCommandParams() {
        override fun toString(): String {
            return "NetProxyParams(url='$url', method=$method, timeout=$timeout, headers=$headers, body=$body)"
        }
    }

}
