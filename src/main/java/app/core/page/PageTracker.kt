package app.core.page

import com.ralsavex.zpm.ZPMManager
import lego.client.ActionLogWriter

/**
 * Page event records (a page's clicks and popups): each goes to the lego action log with the page
 * id as its page type and the action as its action type.
 */
class PageTracker private constructor() {

    fun report(action: String, pageId: String, params: Map<String, String?>) {
        ActionLogWriter.writeActionLog(ZPMManager.application(), pageId, action, "-", HashMap(params))
    }

    companion object {
        @JvmField
        val instance = PageTracker()
    }
}
