/*
 * Wraps a template together with a mutable index that starts at zero.
 */
package app.web.prerender

import androidx.annotation.RestrictTo
import com.ralsavex.module.webview.prerender.TemplateModel

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
class TemplateHolder(val template: TemplateModel) {
    var index = 0
}
