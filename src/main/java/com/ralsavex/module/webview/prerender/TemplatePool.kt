package com.ralsavex.module.webview.prerender

import app.web.prerender.PrerenderPool
import app.web.prerender.PrerenderRequest

/**
 * Prerender request pool whose push, while holding the inherited lock, protects non-temporary
 * entries when the pool is full. It evicts the first request with temporary priority to make room,
 * or rejects the new request if there is none.
 */
class TemplatePool(poolSize: Int) : PrerenderPool<PrerenderRequest>(poolSize) {

    override fun push(instance: PrerenderRequest): Boolean {
        synchronized(lock) {
            // When full, make room by evicting the first temporary template
            if (count() >= maxSize) {
                // The first match in filter's order is evicted: a full pool [permanent, temporary,
                // temporary] loses its second entry.
                val firstTemporaryTemplate = filter {
                    it.priority == TemplateModel.TYPE_TEMPORARY
                }.firstOrNull()
                if (firstTemporaryTemplate != null) {
                    PrerenderLogger.logDebug(
                        "WebPrerender#TemplatePool", "add_template_need_remove, " +
                                "remove_template=${firstTemporaryTemplate.template}"
                    )
                    removeItem(firstTemporaryTemplate)
                    return super.push(instance)
                }
                // A full pool with no temporary entries drops the request and returns false,
                // whatever the priority of the new request.
                return false
            }
            return super.push(instance)
        }
    }
}
