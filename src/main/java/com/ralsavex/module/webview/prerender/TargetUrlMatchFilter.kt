/*
 * Predicate that selects requests whose template matches the given target URL through
 * TemplateModel.match.
 */
package com.ralsavex.module.webview.prerender

import app.web.prerender.PrerenderRequest

class TargetUrlMatchFilter(private val targetUrl: String) : (PrerenderRequest) -> Boolean {

    override fun invoke(request: PrerenderRequest): Boolean {
        return request.template.match(targetUrl)
    }
}
