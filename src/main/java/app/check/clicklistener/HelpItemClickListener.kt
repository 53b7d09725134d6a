/*
 * Handles a tap on one help-center row. After the instrumentation enter call and the PatchProxy
 * check, it logs a tracking event with the row's id and name. It then routes to the row's jumpUrl
 * in the core module and passes the id as helpPage. The row is looked up in adapter.helpItems at
 * click time, using the position captured when the listener was built.
 */
package app.check.clicklistener

import android.view.View
import com.meituan.robust.PatchProxy
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation
import com.ralsavex.autotrack.sdk.AutoTrackClick
import com.ralsavex.huntersopentandard.business.check.adapter.HelpAdapter
import com.ralsavex.huntertools.lego.LegoUtil
import com.ralsavex.zzrouter.vo.RouteBus
import app.router.UrlRouter

/**
 * 帮助页条目点击监听
 *
 */
internal class HelpItemClickListener(
    private val adapter: HelpAdapter,
    private val position: Int,
    private val holder: HelpAdapter.ViewHolder
) : View.OnClickListener {

    override fun onClick(v: View) {
        NBSActionInstrumentation.onClickEventEnter(v)
        // When PatchProxy reports the call as supported, the rest of the body is skipped, and the
        // exit call below keeps the enter/exit pair balanced on this early return.
        if (PatchProxy.proxy(
                arrayOf<Any?>(adapter, position, holder, v),
                null,
                HelpAdapter.changeQuickRedirect,
                true,
                2657,
                arrayOf<Class<*>>(
                    HelpAdapter::class.java,
                    Int::class.java,
                    HelpAdapter.ViewHolder::class.java,
                    View::class.java
                ),
                Void.TYPE
            ).isSupported
        ) {
            NBSActionInstrumentation.onClickEventExit()
            return
        }
        AutoTrackClick.autoTrackOnClick(v)

        // The value logged as the position is the item's id, not its list index; e.g. a row with
        // id 12 at index 3 is logged as "12".
        LegoUtil.trace(
            "page_help_center",
            "action_help_item_click",
            "help_click_item_position",
            adapter.helpItems[position].id.toString(),
            "help_click_item_NAME",
            adapter.helpItems[position].name
        )

        // The route uses the holder's item view context, so it opens from whatever screen hosts
        // this list.
        val bus: RouteBus = UrlRouter.newRoute()
        bus.module = "core"
        bus.page = adapter.helpItems[position].jumpUrl
        bus.method = "jump"
        bus.putString("helpPage", adapter.helpItems[position].id.toString())
            .navigate(holder.itemView.context)
        NBSActionInstrumentation.onClickEventExit()
    }
}
