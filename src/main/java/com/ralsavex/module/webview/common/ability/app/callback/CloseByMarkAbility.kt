/*
 * Lets web pages tag their container host with a string mark, then close every host tagged with
 * that mark. setCloseMark adds a weak reference to the current host under the mark. The map that
 * holds these lives in the companion object, so all instances of the ability share it. closeByMark
 * takes the whole entry out and calls close on each host still reachable. A mark must be set
 * before a close by that mark can do anything.
 */
package com.ralsavex.module.webview.common.ability.app.callback

import com.ralsavex.module.webview.container.buz.bridge.AbilityAnnotation
import com.ralsavex.module.webview.container.buz.bridge.AbilityBase
import com.ralsavex.module.webview.container.buz.bridge.AbilityCallback
import com.ralsavex.module.webview.container.buz.bridge.AbilityMethod
import com.ralsavex.module.webview.container.buz.bridge.InvokeParam
import com.ralsavex.module.webview.container.buz.bridge.ParamField
import com.ralsavex.module.webview.container.widget.WebContainerCallbacks

import java.lang.ref.WeakReference

@AbilityAnnotation
public class CloseByMarkAbility : AbilityBase() {
    @AbilityMethod(param = MarkParam::class)
    public fun closeByMark(req: AbilityCallback<MarkParam>) {
        val mark = req.param().mark
        // An empty mark fails the call and leaves the map untouched, in this method and in
        // setCloseMark.
        if (mark.isEmpty()) {
            req.fail()
            return
        }
        val refs: MutableList<WeakReference<WebContainerCallbacks>>? =
            markOfContainerHost.get(mark)
        if (refs != null) {
            // The entry is removed before closing, so a second closeByMark with the same mark
            // finds nothing. Hosts already collected return null and are skipped.
            markOfContainerHost.remove(mark)
            for (ref in refs) {
                val ele = ref.get()
                ele?.close()
            }
        }
        // Success is reported even when no host carried the mark.
        req.success()
    }

    @AbilityMethod(param = MarkParam::class)
    public fun setCloseMark(req: AbilityCallback<MarkParam>) {
        val mark = req.param().mark
        if (mark.isEmpty()) {
            req.fail()
            return
        }
        markOfContainerHost.let {
            var list = it[mark]
            if (list == null) {
                list = mutableListOf()
                it[mark] = list
            }
            // Calling this twice from the same host adds two references, so closeByMark would call
            // close on that host twice.
            list.add(WeakReference(host))
        }
        req.success()
    }

    public companion object {
        // 按标记保存容器宿主的弱引用，供按标记关闭时使用
        private val markOfContainerHost =
            hashMapOf<String, MutableList<WeakReference<WebContainerCallbacks>>>()
    }

    public class MarkParam(@field:ParamField public val mark: String) : InvokeParam()
}
