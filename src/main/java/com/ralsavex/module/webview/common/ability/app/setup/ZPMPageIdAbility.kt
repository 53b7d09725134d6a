/*
 * Records a page id sent from JavaScript and uses it to register a prerender template for the host
 * activity. setWebViewPageId writes the id into the host intent, answers the call, and then keeps
 * the id if it is not null. autoAddPrerenderTemplate runs after that and again each time the page
 * becomes visible. It does nothing until both an id and a host activity exist.
 */
package com.ralsavex.module.webview.common.ability.app.setup

import androidx.lifecycle.lifecycleScope
import app.webview.bridge.BridgeMethod
import app.webview.bridge.JsBridge
import app.webview.bridge.LegacyBridgeRequestImpl
import app.webview.bridge.LifecycleAbility
import app.webview.bridge.WebContainerBridge
import app.web.prerender.PageShowScene
import com.ralsavex.module.webview.container.buz.bridge.InvokeParam
import com.ralsavex.module.webview.prerender.WebPrerender
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.util.LogUtil

@JsBridge
class ZPMPageIdAbility : WebContainerBridge(), LifecycleAbility {

    private var zpmPageId: String? = null

    override fun onVisibleChanged(visible: Boolean) {
        if (visible) {
            autoAddPrerenderTemplate()
        }
    }

    @BridgeMethod(param = PageIdParam::class)
    fun setWebViewPageId(req: LegacyBridgeRequestImpl<PageIdParam>) {
        // The extra is written even when pageId is null, and the call is completed with 0 before
        // the id is checked.
        hostActivity?.intent?.putExtra(
            "setWebViewPageId_pageId", req.data.pageId
        )
        req.completeWithCode(0)
        // A null id leaves any earlier zpmPageId in place.
        val pageId = req.data.pageId ?: return
        zpmPageId = pageId
        autoAddPrerenderTemplate()
    }

    class PageIdParam(
        val pageId: String?
    ) : InvokeParam()

    private fun autoAddPrerenderTemplate() {
        val pageId = zpmPageId ?: return
        val activity = hostActivity ?: return
        /**
         * The coroutine is tied to the activity's lifecycleScope, so it is cancelled if the
         * activity is destroyed.
         */
        activity.lifecycleScope.launch(Dispatchers.Main) {
            LogUtil.log("[WebPrerender] autoAddPrerenderTemplate pageId=$pageId")
            WebPrerender.addTemplateByScene(
                activity, PageShowScene(pageId)
            )
        }
    }
}
