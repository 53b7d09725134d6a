/*
 * Click handler for the close action of the more-options dialog. After the patch check,
 * dialog.itemListener may consume the click through onAction; if it does not, a "clickClose" event
 * is reported with section "745", sortId 100 and popup and sort names, and the dialog is
 * dismissed. Every exit path calls onClickEventExit to pair with the onClickEventEnter at the
 * start.
 */
package app.moredialog

import android.view.View
import app.core.page.PageTracker
import f.k.page.holder.PageHolder
import com.meituan.robust.PatchProxy
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation
import com.ralsavex.autotrack.sdk.AutoTrackClick
import com.ralsavex.uilib.moredialog.MoreDialogFragment

internal class MoreDialogCloseListener(
    private val dialog: MoreDialogFragment
) : View.OnClickListener {
    override fun onClick(v: View) {
        NBSActionInstrumentation.onClickEventEnter(v)
        // Uses the dialog class's static redirect, so the call is treated as static.
        if (PatchProxy.proxy(arrayOf<Any?>(dialog, v), null, MoreDialogFragment.changeQuickRedirect, true, 12026, arrayOf<Class<*>>(MoreDialogFragment::class.java, View::class.java), Void.TYPE).isSupported) {
            NBSActionInstrumentation.onClickEventExit()
            return
        }
        AutoTrackClick.autoTrackOnClick(v)
        // 事件响应后续逻辑拦截，true不进行后续处理直接消费事件
        if (dialog.itemListener?.onAction(dialog.vm.pageId) == true) {
            NBSActionInstrumentation.onClickEventExit()
            return
        }
        // 关闭点击埋点
        val pageId = dialog.vm.pageId ?: ""
        // A fixed sort position for the close action, sent as the string "100".
        val sortId = 100
        val extra = mutableMapOf("popupname" to "\u53f3\u4e0a\u89d2\u66f4\u591a\u5f39\u7a97", "sortName" to "\u5173\u95ed")
        // If PageHolder's patch proxy handles this call, the report is skipped but the dialog is
        // still dismissed.
        if (!PatchProxy.proxy(arrayOf<Any?>(pageId, "745", sortId, extra), PageHolder.instance, PageHolder.changeQuickRedirect, false, 14142, arrayOf<Class<*>>(String::class.java, String::class.java, Int::class.javaObjectType, Map::class.java), Void.TYPE).isSupported) {
            // The extra keys do not overlap sectionId or sortId, so putAll adds entries without
            // overwriting.
            val params = mutableMapOf("sectionId" to "745", "sortId" to sortId.toString())
            params.putAll(extra)
            // pageId is "" here when the view model has none, so the event is still sent.
            PageTracker.instance.report("clickClose", pageId, params)
        }
        // Allowing state loss lets the dismiss go through even after the host has saved its state.
        dialog.dismissAllowingStateLoss()
        NBSActionInstrumentation.onClickEventExit()
    }
}
