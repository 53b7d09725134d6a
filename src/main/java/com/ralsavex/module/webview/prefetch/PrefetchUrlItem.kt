package com.ralsavex.module.webview.prefetch

import android.net.Uri
import androidx.annotation.Keep
import app.prefetch.tracking.PrefetchKey

/**
 * 预取配置的一项：打开 webUrl 页面时预先请求的接口（ajaxUrl、method、params）。
 */
@Keep
internal class PrefetchUrlItem(
    val webUrl: String? = null,
    val ajaxUrl: String? = null,
    val method: String? = null,
    val params: Map<String, String>? = null
) {

    val key: PrefetchKey?
        get() = ajaxUrl?.let { PrefetchKey(it, method, params) }

    /** 页面与 webUrl 的 host 和路由相同时属于本项，查询参数不限 */
    fun matchPage(pageUrl: String): Boolean {
        val item = Uri.parse(webUrl ?: return false)
        val page = Uri.parse(pageUrl)
        return item.host == page.host && PrefetchUtils.getRoutePath(item) == PrefetchUtils.getRoutePath(page)
    }

    fun hasMatchRequest(request: PrefetchKey): Boolean = key == request
}
