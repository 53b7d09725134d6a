/*
 * Lets page script tag its web container host with string marks and later close every host tagged
 * with a given mark. addCloseMark and setCloseMark register the current host under a mark in a
 * companion map shared by all instances, and also add the mark to the container's marks.
 * closeByMark takes the whole entry out of that map and closes each host still reachable. The two
 * register methods differ only in how they report errors: addCloseMark answers with codes -1001
 * and -1002, while setCloseMark sends a plain parameter error.
 */
package app.webview.ability2

import app.webview.ability3.JsContainerHost
import app.webview.bridge.BridgeField
import app.webview.bridge.BridgeMethod
import app.webview.bridge.JsBridge
import app.webview.bridge.LegacyBridgeRequest
import app.webview.bridge.LegacyBridgeRequestImpl
import app.webview.bridge.WebContainerBridge
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.ralsavex.module.webview.container.buz.bridge.InvokeParam
import java.lang.ref.WeakReference

/**
 * 用来为webview设置mark，支持关闭mark; 1个webview可以设置多个mark;
 */
@JsBridge
class ContainerMarkAbility : WebContainerBridge() {

    companion object {

        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null

        /**
         * Hosts are held through WeakReference, so an entry does not keep a host alive; one host
         * can sit under many marks, and one mark can list many hosts.
         */
        private val markOfContainerHost = HashMap<String, MutableList<WeakReference<JsContainerHost>>>()
    }

    /**
     * 设置关闭mark，可设置多个mark;
     */
    @BridgeMethod(param = CloseMarkParam::class)
    fun addCloseMark(req: LegacyBridgeRequestImpl<CloseMarkParam>): Unit {
        if (PatchProxy.proxy(arrayOf<Any?>(req), this, changeQuickRedirect, false, 7555, arrayOf<Class<*>>(LegacyBridgeRequestImpl::class.java), Void.TYPE).isSupported) {
            return
        }
        val mark = req.data.mark
        if (mark.isEmpty()) {
            req.completeWithCodeMsg(-1001, "mark为空字符串")
            return
        }
        val longHost = getHost()
        if (longHost == null) {
            req.completeWithCodeMsg(-1002, "WebViewContainerHost为空")
            return
        }
        markOfContainerHost.getOrPut(mark) { mutableListOf() }.add(WeakReference(longHost))
        req.webContainer.marks.add(mark)
        req.finishCallback()
    }

    /**
     * 根据mark删除一组webview;
     */
    @BridgeMethod(param = CloseMarkParam::class)
    fun closeByMark(req: LegacyBridgeRequest<CloseMarkParam>): Unit {
        if (PatchProxy.proxy(arrayOf<Any?>(req), this, changeQuickRedirect, false, 7557, arrayOf<Class<*>>(LegacyBridgeRequest::class.java), Void.TYPE).isSupported) {
            return
        }
        val mark = req.data.mark
        if (mark.isEmpty()) {
            req.sendParamError()
            return
        }
        // An unknown mark gives null and closes nothing, and hosts already collected give null and
        // are skipped. Because the entry is removed, a repeated call for the same mark closes
        // nothing; the callback finishes in every case.
        markOfContainerHost.remove(mark)?.forEach {
            it.get()?.close()
        }
        req.finishCallback()
    }

    /**
     * 设置关闭mark，可设置多个mark; 用法同{@hide addCloseMark};
     */
    @BridgeMethod(param = CloseMarkParam::class)
    fun setCloseMark(req: LegacyBridgeRequest<CloseMarkParam>): Unit {
        if (PatchProxy.proxy(arrayOf<Any?>(req), this, changeQuickRedirect, false, 7556, arrayOf<Class<*>>(LegacyBridgeRequest::class.java), Void.TYPE).isSupported) {
            return
        }
        val mark = req.data.mark
        if (mark.isEmpty()) {
            req.sendParamError()
            return
        }
        val host = getHost()
        if (host == null) {
            req.sendParamError()
            return
        }
        markOfContainerHost.getOrPut(mark) { mutableListOf() }.add(WeakReference(host))
        req.webContainer.marks.add(mark)
        req.finishCallback()
    }

    class CloseMarkParam(
        @BridgeField val mark: String
    ) : InvokeParam()
}
