/*
 * Forwards a web page's ajax request through the app's shared OkHttp client and reports the
 * outcome to a WebLogListener. sendRequest builds the request step by step: URL, page headers,
 * User-Agent, cookie, a marker header, method check and body. A failing step ends the request
 * through reportError with a negative status code. Once the call is enqueued, a coroutine stored
 * in timeoutJobs cancels it after a bounded delay. ProxyCallback removes that job when the call
 * finishes, and every path returns the same elapsedRealtime value that keys the WebNetProxyMonitor
 * records.
 */
package com.ralsavex.module.webview.netproxy

import android.os.SystemClock
import com.google.gson.Gson
import com.ralsavex.module.webview.container.WebContainer
import app.util.LogUtil
import app.network.client.HttpClientHolder
import app.prefetch.request.PrefetchRequestOptions
import app.prefetch.request.WebLogListener
import app.webview.ui.StringSanitizer
import lego.client.ActionLogWriter
import java.io.IOException
import java.net.URLEncoder
import java.util.Collections
import java.util.Locale
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import okhttp3.Call
import okhttp3.Callback
import okhttp3.MediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.Response

/**
 * web ajax请求的网络代理
 *
 */

internal object WebNetProxy {

    /**
     * Created on first use; only encodeBody uses it, for JSON bodies.
     */
    private val gson: Gson by lazy {
        Gson()
    }
    private val okHttpClient: OkHttpClient by lazy {
        HttpClientHolder.client
    }

    /**
     * Maps each in-flight Call to its timeout coroutine. It is synchronized because the calling
     * thread, the GlobalScope coroutine and OkHttp callback threads all touch it. An entry is
     * removed by whichever finishes first: the timeout job itself or cancelTimeoutJob.
     */
    private val timeoutJobs: MutableMap<Call, Job> by lazy {
        Collections.synchronizedMap(LinkedHashMap<Call, Job>())
    }

    /**
     * Every path returns requestTime. Early failures call callback.onError before returning, while
     * real responses arrive later on an OkHttp thread through ProxyCallback.
     */
    fun sendRequest(
            ajaxUrl: String,
            method: String?,
            timeout: Long?,
            headers: Map<String, String?>?,
            params: Map<String, Any?>?,
            cookie: String?,
            ua: String?,
            webUrl: String?,
            callback: WebLogListener
    ): Long {
        // A null method is treated as POST here and again when httpMethod is derived below.
        val requestMethod = method ?: "POST"
        val requestTime = SystemClock.elapsedRealtime()
        if (WebContainer.debug) {
            // The recorded timeout is not clamped: a null timeout records 15000 ms, and 3 records
            // 3000 ms even though the timeout job waits 6 s.
            WebNetProxyMonitor.requestRecords.put(requestTime, PrefetchRequestOptions(
                timeoutMs = (timeout ?: 15L) * 1000,
                url = ajaxUrl,
                method = requestMethod,
                readTimeoutMs = 0L,
                writeTimeoutMs = 0L,
                body = null,
                retryCount = null,
                tag = null,
                referer = webUrl
            ))
            WebNetProxyMonitor.dispatchOnRequestRecordChange(requestTime)
        }
        var call: Call? = null

        // 调试模式下，记录一下原始的header
        if (WebContainer.debug) {
            // Each header becomes a one-element list; a null value gives an empty list.
            WebNetProxyMonitor.requestRecords[requestTime]?.headers = headers?.map { kv ->
                kv.key to
                mutableListOf<String>().apply {
                    if (kv.value != null) {
                        add(kv.value!!)
                    }
                }
            }?.toMap()
            WebNetProxyMonitor.dispatchOnRequestRecordChange(requestTime)
        }

        // 打造请求
        val requestBuilder = try {
            Request.Builder()
        } catch (t: Throwable) {
            // 兜底
            cancelTimeoutJob(call)
            reportError(requestTime, ajaxUrl, webUrl, callback, -405,
                    "客户端内部错误:" + t.message)
            return requestTime
        }

        try {
            // OkHttp throws here for malformed or non-http(s) URLs, which is reported as -403.
            requestBuilder.url(ajaxUrl)
        } catch (t: Throwable) {
            try {
                // 解析url失败
                reportError(requestTime, ajaxUrl, webUrl, callback, -403,
                        "客户端解析url异常")
                return requestTime
            } catch (t: Throwable) {
                // 兜底
                cancelTimeoutJob(call)
                reportError(requestTime, ajaxUrl, webUrl, callback, -405,
                        "客户端内部错误:" + t.message)
                return requestTime
            }
        }
        // Used when the page sends no usable Content-Type header.
        var contentType = "application/x-www-form-urlencoded"
        try {
            if (headers != null) {
                // Blank keys are skipped and a null value is sent as an empty string. The
                // Content-Type match ignores case, and a blank value keeps the default.
                headers.forEach { kv ->
                    if (!kv.key.isBlank()) {
                        requestBuilder.header(kv.key, kv.value ?: "")
                        if (kv.key.equals("Content-Type", ignoreCase = true)) {
                            if (!kv.value.isNullOrBlank()) {
                                contentType = kv.value!!
                            }
                        }
                    }
                }
            }
        } catch (t: Throwable) {
            cancelTimeoutJob(call)
            reportError(requestTime, ajaxUrl, webUrl, callback, -405,
                    "客户端内部错误:" + t.message)
            return requestTime
        }

        // Upper-casing lets a method such as "get" match; "put" becomes "PUT" and is rejected
        // below.
        val httpMethod = method?.toUpperCase(Locale.getDefault()) ?: "POST"

        try {
            // These are set after the page headers, so header() replaces any User-Agent or Cookie
            // the page supplied. Values that are blank after sanitizing are skipped.
            StringSanitizer.sanitize(ua)?.run {
                if (isNotBlank()) {
                    requestBuilder.header("User-Agent", this)
                    WebNetProxyMonitor.addRequestHeader(requestTime, "User-Agent", this)
                }
            }
            cookie?.run {
                if (isNotBlank()) {
                    requestBuilder.header("Cookie", this)
                    WebNetProxyMonitor.addRequestHeader(requestTime, "Cookie", this)
                }
            }

            // 添加标识Header
            requestBuilder.header("Native-Proxy", "1")
            // This marker is always added and overrides a same-named header from the page.
            WebNetProxyMonitor.addRequestHeader(requestTime, "Native-Proxy", "1")

            // The method is checked only after headers are applied; anything but GET or POST ends
            // with -401.
            if (!isSupportedMethod(httpMethod)) {
                reportError(requestTime, ajaxUrl, webUrl, callback, -401,
                        "客户端暂不支持该http method")
                return requestTime
            }
        } catch (t: Throwable) {
            cancelTimeoutJob(call)
            reportError(requestTime, ajaxUrl, webUrl, callback, -405,
                    "客户端内部错误:" + t.message)
            return requestTime
        }

        // 封装请求结构体
        if (isPostMethod(httpMethod)) {
            try {
                // The check is a case-insensitive prefix match, so "application/json;
                // charset=utf-8" passes while "multipart/form-data" gives -402.
                if (!isSupportedContentType(contentType)) {
                    reportError(requestTime, ajaxUrl, webUrl, callback, -402,
                            "客户端暂不支持该Content-Type类型")
                    return requestTime
                }
            } catch (t: Throwable) {
                cancelTimeoutJob(call)
                reportError(requestTime, ajaxUrl, webUrl, callback, -405,
                        "客户端内部错误:" + t.message)
                return requestTime
            }

            try {
                // Any encoding or body-creation failure is reported as -404.
                val encodeParams = encodeBody(contentType, params)
                val requestBody = RequestBody.create(MediaType.parse(contentType), encodeParams)
                WebNetProxyMonitor.recordResponseBody(requestTime, encodeParams)
                requestBuilder.post(requestBody)
            } catch (t: Throwable) {
                try {
                    // 参数序列化错误
                    reportError(requestTime, ajaxUrl, webUrl, callback, -404,
                            "客户端参数序列化出错:" + t.message)
                    return requestTime
                } catch (t: Throwable) {
                    cancelTimeoutJob(call)
                    reportError(requestTime, ajaxUrl, webUrl, callback, -405,
                            "客户端内部错误:" + t.message)
                    return requestTime
                }
            }
        }

        try {
            val request = requestBuilder.build()
            call = okHttpClient.newCall(request)
            // Headers are read from the built request, so the recorded set includes the ones added
            // above.
            WebNetProxyMonitor.setRequestHeaders(requestTime, request.headers().toMultimap())
            // enqueue runs the call asynchronously; the result reaches ProxyCallback.
            call.enqueue(ProxyCallback(requestTime, ajaxUrl, webUrl, callback))

            // 添加超时检查器
            addTimeoutCheckJob(call, timeout ?: 15L)
            return requestTime
        } catch (t: Throwable) {
            cancelTimeoutJob(call)
            reportError(requestTime, ajaxUrl, webUrl, callback, -405,
                    "客户端内部错误:" + t.message)
            return requestTime
        }
    }

    /**
     * Drops entries whose key is null. A null map returns null and an empty map returns an empty
     * map.
     */
    fun <K, V> removeNullKeys(map: Map<out K?, V>?): Map<K, V>? {
        return map?.filter {
            it.key != null
        }?.map { it.key!! to it.value }?.toMap()
    }

    // 去掉空key，每个header只保留第一个值
    private fun toSingleValueHeaders(headers: Map<String?, List<String>?>): Map<String, String> {
        // Example: {"Set-Cookie": ["a", "b"], null: ["x"]} becomes {"Set-Cookie": "a"}. A null
        // value list gives "".
        return headers.filter { !it.key.isNullOrBlank() }
                .map { it.key!! to (it.value?.firstOrNull() ?: "") }
                .toMap()
    }

    /**
     * Does nothing when there is no call or no registered job. Removing the entry first stops a
     * later call from finding it again.
     */
    private fun cancelTimeoutJob(call: Call?) {
        call ?: return
        val job = timeoutJobs.remove(call) ?: return
        if (!job.isCompleted && !job.isCancelled) {
            job.cancel()
        }
    }

    private fun isSupportedContentType(contentType: String): Boolean {
        // Must stay in step with the branches of encodeBody.
        return contentType.startsWith("application/x-www-form-urlencoded", true) ||
                contentType.startsWith("application/json", true) ||
                contentType.startsWith("text/json", true)
    }

    private fun isSupportedMethod(method: String): Boolean {
        return isPostMethod(method) || isGetMethod(method)
    }

    private fun isPostMethod(method: String): Boolean {
        return method.equals("POST", ignoreCase = true)
    }

    private fun isGetMethod(method: String): Boolean {
        return method.equals("GET", ignoreCase = true)
    }

    /**
     * Form example: {a: 1, b: null, " ": 2} encodes to "a=1&b=&" with a trailing '&'. Null params
     * give "". For JSON, Gson turns null params into "null".
     */
    private fun encodeBody(contentType: String, params: Map<String, Any?>?): String {
        // 转换请求参数
        if (contentType.startsWith("application/x-www-form-urlencoded", true)) {
            val sb = StringBuilder()
            params?.also { pMap ->
                pMap.filter { it.key.isNotBlank() }.forEach { p ->
                    sb.append(URLEncoder.encode(p.key, "UTF-8"))
                    sb.append('=')
                    sb.append(URLEncoder.encode(p.value?.toString().orEmpty(), "UTF-8"))
                    sb.append('&')
                }
            }
            return sb.toString()
        } else if (contentType.startsWith("application/json", true) ||
                contentType.startsWith("text/json", true)) {
            return gson.toJson(params)
        } else {
            // Not reached through sendRequest, because isSupportedContentType filters first; if
            // thrown, it is reported as -404.
            throw RuntimeException("$contentType not supported")
        }
    }

    private fun addTimeoutCheckJob(call: Call, timeout: Long) {
        // The delay is clamped to 6 to 30 seconds: timeout 3 waits 6 s, 15 waits 15 s and 45 waits
        // 30 s.
        timeoutJobs[call] = GlobalScope.launch {
            // timeout 限制在 [6, 30] 秒
            delay(timeout.coerceAtLeast(6L).coerceAtMost(30L) * 1000)
            // The job removes its own entry before cancelling. OkHttp then calls onFailure, which
            // reports -406, and cancelTimeoutJob there finds nothing.
            timeoutJobs.remove(call)
            call.cancel()
            LogUtil.log("[WebNetProxy] ajax_proxy_timeout, timeout=$timeout url=${call.request().url()}")
        }
    }

    private class ProxyCallback(private val
                                startTime: Long,
                                private val ajaxUrl: String,
                                private val
                                webUrl: String?,
                                private val
                                callback: WebLogListener) : Callback {
        /**
         * Covers connection errors, cancellation by the timeout job, and body-read errors
         * forwarded from onResponse; all are reported as -406.
         */
        override fun onFailure(call: Call, e: IOException) {
            cancelTimeoutJob(call)
            reportError(startTime, ajaxUrl, webUrl, callback, -406, "网络异常:" + e.message)
        }

        /**
         * Any HTTP status, including 4xx and 5xx, goes to onReport rather than onError.
         */
        override fun onResponse(call: Call, response: Response) {
            cancelTimeoutJob(call)
            val statusCode = response.code()
            val statusMsg = response.message()
            val headers = response.headers().toMultimap()
            val body = try {
                // string() reads and closes the body; if the read fails, the request is handled as
                // a network failure.
                response.body()?.string()
            } catch (e: IOException) {
                onFailure(call, e)
                return
            }
            LogUtil.log("[WebNetProxy] ajax_proxy_response, code=$statusCode message=$statusMsg url=$ajaxUrl")
            // The listener gets single-valued headers, while the monitor keeps the full multimap.
            callback.onReport(statusCode, statusMsg, toSingleValueHeaders(headers), body)
            WebNetProxyMonitor.recordResponse(startTime, statusCode, statusMsg, headers, body)
        }
    }

    /**
     * Runs the same sequence for every error: log, action-log trace, then callback.onError, then
     * the monitor record with no headers or body.
     */
    private fun reportError(
            requestTime: Long,
            ajaxUrl: String,
            webUrl: String?,
            callback: WebLogListener,
            statusCode: Int,
            statusMessage: String
    ) {
        LogUtil.log("[WebNetProxy] ajax_proxy_error, code=$statusCode message=$statusMessage url=$ajaxUrl")
        val requestParams = mutableMapOf(
                "statusCode" to statusCode.toString(),
                "statusMessage" to statusMessage.toString(),
                "webUrl" to (webUrl ?: ""),
                "ajaxUrl" to ajaxUrl
        )
        // trace tag = nonHttpStatusCode
        trace("nonHttpStatusCode", requestParams)

        callback.onError(statusCode, statusMessage)
        WebNetProxyMonitor.recordResponse(requestTime, statusCode, statusMessage, null, null)
    }

    private fun trace(actionType: String, params: Map<String, String>) {
        LogUtil.log("[WebNetProxy] trace, actionType=$actionType params=$params")
        // runCatching keeps a failure in action logging from stopping the error reaching the
        // listener.
        runCatching {
            ActionLogWriter.writeActionLog(WebContainer.application.applicationContext, "WebViewNetProxy", actionType, "-", params)
        }
    }
}
