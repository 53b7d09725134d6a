/*
 * Pool lookups by template: one reports whether any holder's template is the same as a
 * TemplateModel, the other returns the first holder template whose match accepts a URL, or null.
 */
@file:JvmName("PrerenderPoolsExtKt")

package com.ralsavex.module.webview.prerender

import app.web.prerender.PrerenderPool
import app.web.prerender.TemplateHolder

fun PrerenderPool<TemplateHolder>.isExistTemplate(instance: TemplateModel): Boolean {
    return filter { TemplateModel.isSameTemplate(instance, it.template) }.isNotEmpty()
}

fun PrerenderPool<TemplateHolder>.getMatchTemplate(targetUrl: String): TemplateModel? {
    return filter { it.template.match(targetUrl) }.firstOrNull()?.template
}
