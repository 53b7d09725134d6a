package com.ralsavex.module.webview.prerender

import androidx.annotation.Keep

/**
 * 临时预渲染场景：type 为场景类型（如 page_show），页面打开场景按 pageId 匹配，手动场景无 name；list 为要预渲染的模版。
 */
@Keep
class PrerenderScene(
    val type: String? = null,
    val pageId: String? = null,
    val name: String? = null,
    val list: List<TemplateModel>? = null
)
