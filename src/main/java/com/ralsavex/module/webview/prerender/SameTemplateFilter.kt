/*
 * Predicate that accepts a request whose template equals the given target under
 * TemplateModel.isSameTemplate, and the target may be null.
 */
package com.ralsavex.module.webview.prerender

import app.web.prerender.PrerenderRequest

class SameTemplateFilter(private val targetTemplate: TemplateModel?) : (PrerenderRequest) -> Boolean {

    override fun invoke(request: PrerenderRequest): Boolean {
        return TemplateModel.isSameTemplate(targetTemplate, request.template)
    }
}
