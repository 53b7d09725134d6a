/*
 * Click handler for one item of the more-options dialog, created with the item's position and
 * data. After the patch check, dialog.itemListener may consume the click through onItemClick; if
 * it does not, a "PopupClick" event is reported with the item's position as sortId, its title as
 * sortName, section "745" and its postId. It then routes to the item's jumpUrl and dismisses the
 * dialog. Every exit path calls onClickEventExit to pair with the enter call.
 */
package app.moredialog

import android.view.View
import app.core.page.PageTracker
import f.k.page.holder.PageHolder
import app.router.UrlRouter
import com.meituan.robust.PatchProxy
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation
import com.ralsavex.autotrack.sdk.AutoTrackClick
import com.ralsavex.uilib.moredialog.MoreDialogFragment
import com.ralsavex.uilib.moredialog.MoreDialogItemVo

/**
 * 事项点击监听
 */
internal class MoreDialogItemClickListener(
    private val dialog: MoreDialogFragment,
    private val position: Int,
    private val data: MoreDialogItemVo
) : View.OnClickListener {
    override fun onClick(v: View?) {
        NBSActionInstrumentation.onClickEventEnter(v)
        // The position is boxed into the argument array and described as a primitive int.
        if (PatchProxy.proxy(arrayOf<Any?>(dialog, position, data, v), null, MoreDialogFragment.changeQuickRedirect, true, 12027, arrayOf<Class<*>>(MoreDialogFragment::class.java, Integer.TYPE, MoreDialogItemVo::class.java, View::class.java), Void.TYPE).isSupported) {
            NBSActionInstrumentation.onClickEventExit()
            return
        }
        AutoTrackClick.autoTrackOnClick(v)
        // 事件响应后续逻辑拦截，true不进行后续处理直接消费事件
        if (dialog.itemListener?.onItemClick(dialog.vm.pageId, position, data) == true) {
            NBSActionInstrumentation.onClickEventExit()
            return
        }
        // 弹窗点击埋点
        val pageId = dialog.vm.pageId
        // The zero-based position is sent as sortId, so the third item reports "2".
        val sortId = position
        val title = data.title
        val extra = mutableMapOf("sectionId" to "745", "postId" to data.postId)
        // The report runs only when neither PageHolder patch proxy handles the call; &&
        // short-circuits, so the second proxy is not consulted when the first is supported.
        if (!PatchProxy.proxy(arrayOf<Any?>(PageHolder.instance, pageId, "\u53f3\u4e0a\u89d2\u66f4\u591a\u5f39\u7a97", null, sortId, title, extra, null, 64, null), null, PageHolder.changeQuickRedirect, true, 14141, arrayOf<Class<*>>(PageHolder::class.java, String::class.java, String::class.java, String::class.java, Int::class.javaObjectType, String::class.java, Map::class.java, String::class.java, Integer.TYPE, Any::class.java), Void.TYPE).isSupported
            && !PatchProxy.proxy(arrayOf<Any?>(pageId, "\u53f3\u4e0a\u89d2\u66f4\u591a\u5f39\u7a97", null, sortId, title, extra, null), PageHolder.instance, PageHolder.changeQuickRedirect, false, 14140, arrayOf<Class<*>>(String::class.java, String::class.java, String::class.java, Int::class.javaObjectType, String::class.java, Map::class.java, String::class.java), Void.TYPE).isSupported) {
            // The map allows null values because popuptype is always null and title may be null.
            val params = mutableMapOf<String, String?>("popupname" to "\u53f3\u4e0a\u89d2\u66f4\u591a\u5f39\u7a97", "popuptype" to null, "sortId" to sortId.toString(), "sortName" to title)
            // sectionId and postId are added after the popup fields; their keys are distinct, so
            // nothing is overwritten.
            params.putAll(extra)
            // A missing pageId skips the report here.
            if (pageId != null) {
                PageTracker.instance.report("PopupClick", pageId, params)
            }
        }
        // 跳转
        UrlRouter.parse(data.jumpUrl).navigate(dialog.context)
        // Allowing state loss lets the dismiss go through even after the host has saved its state.
        dialog.dismissAllowingStateLoss()
        NBSActionInstrumentation.onClickEventExit()
    }
}
