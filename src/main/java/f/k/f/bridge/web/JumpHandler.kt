/*
 * Handles the web page's goToTargetURL bridge call. It reads the request's parameters into a map,
 * opens targetUrl through UrlRouter on the host activity, optionally finishes that activity with a
 * slide transition, and completes the request with code 0. PatchProxy is consulted first and can
 * take over the whole call.
 */
package f.k.f.bridge.web

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.ralsavex.huntersopentandard.R

import app.webview.bridge.BridgeField
import app.webview.bridge.BridgeMethod
import app.webview.bridge.JsBridge
import app.webview.bridge.LegacyBridgeRequest
import app.webview.bridge.WebContainerBridge

import f.k.f.c0.b.refer.RefererInfo
import app.router.UrlRouter

@JsBridge
class JumpHandler : WebContainerBridge() {
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    /**
     * 第一个收集页面参数
     * 第二个路由跳转到 targetUrl
     * 第三个按需关闭页
     */
    @BridgeMethod(param = GoToTargetUrlParam::class)
    fun goToTargetURL(req: LegacyBridgeRequest<GoToTargetUrlParam>) {
        if (PatchProxy.proxy(
                arrayOf<Any>(req),
                this,
                changeQuickRedirect,
                false,
                4658,
                arrayOf<Class<*>>(
                    LegacyBridgeRequest::class.java
                ),
                Void.TYPE
            ).isSupported
        ) {
            return
        }

        val info = req.data

        // Only non-null, non-empty values are stored, so an empty newPageTitle adds no title key.
        // The referer fields come from the RefererInfo parent.
        val map: MutableMap<String, Any?> = HashMap()
        if (!info.newPageTitle.isNullOrEmpty()) {
            map["title"] = info.newPageTitle
        }

        if (!info.getRefPageQuery().isNullOrEmpty()) {
            map["refpagequery"] = info.getRefPageQuery()
        }

        if (!info.getRefSubpageID().isNullOrEmpty()) {
            map["refsubpageID"] = info.getRefSubpageID()
        }

        if (!info.nextPageData.isNullOrEmpty()) {
            map["nextPageData"] = info.nextPageData
        }

        this.url?.apply {
            map["__jump_source_url"] = this@apply
        }

        val activity = this.hostActivity

        if (!map.isNullOrEmpty()) {
        }

        // An empty targetUrl skips routing, but the close step and the completion below still run.
        if (!info.targetUrl.isNullOrEmpty()) {
            UrlRouter.route(info.targetUrl).open(activity)
        }

        //关闭页面
        if ("1" == info.needClose) {
            // Only the exact string "1" closes the page; null or "0" keeps it open. The transition
            // is set right after finish so that it applies to this exit.
            activity?.apply {
                this.finish()
                this.overridePendingTransition(R.anim.lib_basepage_slide_in_from_right, R.anim.lib_basepage_slide_out_to_left)
            }
        }

        req.completeWithCode(0)
    }

    data class GoToTargetUrlParam(
        @field:BridgeField val targetUrl: String,
        val newPageTitle: String?,
        val needClose: String?,
        val nextPageData: String?
    ) : RefererInfo()
}
