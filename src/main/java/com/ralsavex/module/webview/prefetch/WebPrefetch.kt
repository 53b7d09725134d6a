package com.ralsavex.module.webview.prefetch

import android.os.SystemClock
import android.webkit.CookieManager
import app.network.client.HttpClientHolder
import app.prefetch.tracking.PrefetchApi
import app.prefetch.tracking.PrefetchKey
import app.prefetch.tracking.PrefetchRecord
import app.prefetch.tracking.PrefetchReporter
import app.util.LogUtil
import app.webview.ui.UrlUtils
import java.io.IOException
import java.util.concurrent.ConcurrentHashMap
import okhttp3.Call
import okhttp3.Callback
import okhttp3.FormBody
import okhttp3.Request
import okhttp3.Response

/**
 * 接口预取：页面开始加载时按配置先发出页面要用的接口请求，页面经 NetProxyAbility 发起同一请求时直接取结果。
 */
object WebPrefetch {

    private var config: PrefetchConfig? = null
    private var loading = false
    private val responses = ConcurrentHashMap<PrefetchKey, ObservablePrefetchResponse>()

    /** 加载预取配置，加载中时忽略 */
    @JvmStatic
    fun loadPrefetchConfigIfNeed() {
        if (loading) return
        loading = true
        PrefetchRequest.retrofit.create(PrefetchApi::class.java).getPrefetchConfig()
            .enqueue(LoadPrefetchConfigCallback {
                loading = false
                if (it != null) config = it
            })
    }

    /** 页面 webUrl 开始加载：发出配置中属于该页面的请求 */
    @JvmStatic
    fun prefetch(webUrl: String?) {
        val current = config ?: return
        if (webUrl == null || !current.getIsOpenPreRender()) return
        current.urlItems?.filter { it.matchPage(webUrl) }?.forEach { item ->
            val key = item.key ?: return@forEach
            val response = ObservablePrefetchResponse()
            responses[key] = response
            PrefetchReporter.tracer.reportSendRequest(key.url, webUrl, "send")
            val builder = Request.Builder()
            CookieManager.getInstance().getCookie(key.url)?.let { builder.header("Cookie", it) }
            if (key.method.equals("GET", true)) {
                builder.url(UrlUtils.appendParams(key.url, item.params))
            } else {
                val form = FormBody.Builder()
                item.params?.forEach { (k, v) -> form.add(k, v) }
                builder.url(key.url).post(form.build())
            }
            HttpClientHolder.client.newCall(builder.build()).enqueue(object : Callback {
                override fun onFailure(call: Call, e: IOException) {
                    LogUtil.log("[WebPrefetch] prefetch_failed, url=${key.url}")
                    response.deliverResponse(-406, "网络异常:" + e.message, null, null)
                }

                override fun onResponse(call: Call, resp: Response) {
                    val headers = resp.headers().toMultimap().mapValues { it.value.firstOrNull() ?: "" }
                    val body = try {
                        resp.body()?.string()
                    } catch (e: IOException) {
                        onFailure(call, e)
                        return
                    }
                    response.deliverResponse(resp.code(), resp.message(), headers, body)
                }
            })
        }
    }

    /**
     * 页面请求 ajaxUrl：有该请求的预取时把结果交给 callback（未返回时等它返回），
     * 没有或预取已失败时 callback 得到 null，由调用方自己请求。每份预取只用一次。
     */
    @JvmStatic
    fun getPrefetchResponse(
        ajaxUrl: String,
        webUrl: String,
        method: String?,
        body: Map<String, String?>?,
        callback: (PrefetchRecord?) -> Unit
    ) {
        val key = PrefetchKey(ajaxUrl, method, body?.mapValues { it.value.orEmpty() })
        val response = if (config?.hasMatchRequest(key) == true) responses.remove(key) else null
        if (response == null || (response.completed && !response.hasResponse())) {
            callback(null)
            return
        }
        val start = SystemClock.elapsedRealtime()
        val waiting = !response.completed
        response.observe {
            PrefetchReporter.tracer.reportHitPrefetchCache(ajaxUrl, webUrl, if (waiting) "waiting" else "cache",
                if (waiting) SystemClock.elapsedRealtime() - start else null)
            callback(it)
        }
    }
}
