package com.ralsavex.module.webview.prefetch

import android.net.Uri

internal object PrefetchUtils {

    /**
     * 路由：去掉结尾 `/` 的路径，加上 `#` 后的前端路由（到 `?` 为止，去掉结尾 `/`）。
     * 例如 https://a.com/m/#/detail/?id=1 为 "/m#/detail"，查询参数不计入。
     */
    fun getRoutePath(uri: Uri): String {
        val path = (uri.path ?: "").removeSuffix("/")
        val fragment = (uri.fragment ?: "").substringBefore('?').removeSuffix("/")
        return if (fragment.isEmpty()) path else "$path#$fragment"
    }
}
