/*
 * Predicate that accepts a pool holder whose template TemplateModel.isSameTemplate judges to be
 * the same as the given instance.
 */
package com.ralsavex.module.webview.prerender

import app.web.prerender.TemplateHolder

class RemoveFailCountFilter(private val instance: TemplateModel) : (TemplateHolder) -> Boolean {
    override fun invoke(holder: TemplateHolder): Boolean {
        return TemplateModel.isSameTemplate(instance, holder.template)
    }

}
