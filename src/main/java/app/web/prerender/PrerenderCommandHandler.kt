/*
 * Handles the startPreRenderTasks bridge call: each template in the request is registered with
 * WebPrerender against the host activity, and the outcomes are reported back in one response. The
 * request always completes exactly once, after all templates are processed, even when tasks is
 * null and the result list is empty.
 */
package app.web.prerender

import app.webview.bridge.BaseCommandParams
import app.webview.bridge.BridgeMethod
import app.webview.bridge.JsBridge
import app.webview.bridge.LegacyBridgeRequestImpl
import app.webview.bridge.WebContainerBridge
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.ralsavex.module.webview.prerender.TemplateModel
import com.ralsavex.module.webview.prerender.WebPrerender

/**
 * 预渲染相关的 JsBridge 控制命令
 */
@JsBridge
class PrerenderCommandHandler : WebContainerBridge() {

    @BridgeMethod(param = TasksRequest::class)
    fun startPreRenderTasks(req: LegacyBridgeRequestImpl<TasksRequest>) {
        if (PatchProxy.proxy(arrayOf<Any?>(req), this, changeQuickRedirect, false, 9109, arrayOf<Class<*>>(LegacyBridgeRequestImpl::class.java), Void.TYPE).isSupported) {
            return
        }
        val result: MutableList<Map<String, String?>> = ArrayList<Map<String, String?>>()
        val tasks: List<TemplateModel>? = req.data.tasks
        if (tasks != null) {
            for (template in tasks) {
                // Registration and result building happen in the same loop, so results keep the
                // order of the request's tasks.
                val state: PrerenderState = WebPrerender.addActivityTemplate(hostActivity, template)
                val item: MutableMap<String, String?> = LinkedHashMap<String, String?>()
                item["url"] = template.templateOriginalUrl
                // 0 means enabled and 1 means not; a disabled template with reason x gives state 1
                // and message x, while an enabled one with no reason gives state 0 and an empty
                // message.
                item["state"] = if (state.enabled) "0" else "1"
                item["message"] = state.reason ?: ""
                result.add(item)
            }
        }
        req.completeWithParams(0, null, mapOf<String, List<Map<String, String?>>>(Pair<String, List<Map<String, String?>>>("result", result)))
    }

    class TasksRequest(val tasks: List<TemplateModel>? = null) : BaseCommandParams() {

        companion object {
            @JvmField
            var changeQuickRedirect: ChangeQuickRedirect? = null
        }
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
