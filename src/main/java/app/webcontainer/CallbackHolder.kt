package app.webcontainer

import app.offline.common.api.ActionTracker
import com.ralsavex.module.webview.container.WebContainer

/** Hands the offline resources' trace events to the web container's tracker. */
object CallbackHolder : ActionTracker {
    override fun track(pageType: String, actionType: String, params: Map<String, String>?) {
        WebContainer.webProvider.tracker.trackEvent(pageType, actionType, params)
    }
}
