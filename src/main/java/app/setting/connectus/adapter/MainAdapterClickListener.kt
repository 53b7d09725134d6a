/*
 * Click listener for one row of MainAdapter that opens the page its item points to. It keeps the
 * adapter, the row position and the view holder from the moment it was created. On a click it
 * reads the item at that position and starts navigation from the holder's view context. A Robust
 * patch registered on MainAdapter can take over the whole click.
 */
package app.setting.connectus.adapter

import android.view.View
import com.meituan.robust.PatchProxy
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation
import com.ralsavex.autotrack.sdk.AutoTrackClick
import com.ralsavex.huntersopentandard.business.main.setting.adapter.MainAdapter
import app.router.UrlRouter

class MainAdapterClickListener(
    @JvmField val adapter: MainAdapter,
    @JvmField val position: Int,
    @JvmField val holder: MainAdapter.ViewHolder
) : View.OnClickListener {
    override fun onClick(view: View?) {
        NBSActionInstrumentation.onClickEventEnter(view);
        if (PatchProxy.proxy(
                arrayOf<Any?>(adapter, position, holder, view),
                null,
                MainAdapter.changeQuickRedirect,
                true,
                3918,
                arrayOf<Class<*>>(MainAdapter::class.java, Int::class.java, MainAdapter.ViewHolder::class.java, View::class.java),
                Void.TYPE
            ).isSupported
        ) {
            NBSActionInstrumentation.onClickEventExit();
        } else {
            AutoTrackClick.autoTrackOnClick(view);
            // Item type 1 navigates by its jumpUrl. Any other type builds a route on the core
            // module with the item's pageType and the jump action.
            if (adapter.items[position].type == 1) {
                UrlRouter.route(adapter.items[position].jumpUrl)
                    .jumpFromContext(holder.itemView.context)
            } else {
                UrlRouter.newBus().apply {
                    module = "core"
                    pageType(adapter.items[position].pageType)
                    action = "jump"
                }.jumpFromContext(holder.itemView.context)
            }
            NBSActionInstrumentation.onClickEventExit();
        }
    }
}
