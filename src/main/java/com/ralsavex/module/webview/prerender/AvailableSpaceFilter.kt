/*
 * Predicate that selects prerender requests whose priority equals TemplateModel.TYPE_TEMPORARY.
 */
package com.ralsavex.module.webview.prerender

import app.web.prerender.PrerenderRequest

object AvailableSpaceFilter : (PrerenderRequest) -> Boolean {

    override fun invoke(request: PrerenderRequest): Boolean {
        return request.priority == TemplateModel.TYPE_TEMPORARY
    }
}
