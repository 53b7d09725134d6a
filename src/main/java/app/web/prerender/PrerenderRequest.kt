/*
 * Holds, in read-only properties, a priority, a template, a layout, and start and end times.
 */
package app.web.prerender

import com.ralsavex.module.webview.container.widget.WebContainerLayout
import com.ralsavex.module.webview.prerender.TemplateModel

class PrerenderRequest(val priority: Int, val template: TemplateModel, val layout: WebContainerLayout, val startTime: Long, val endTime: Long)
