/*
 * Forwards a tap on a brand row to the adapter's selectionListener. It passes the row position and
 * the brand name at that position, after the instrumentation enter call and the PatchProxy check.
 */
package app.check.clicklistener

import android.view.View
import com.meituan.robust.PatchProxy
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation
import com.ralsavex.autotrack.sdk.AutoTrackClick
import com.ralsavex.huntersopentandard.business.check.adapter.PublishBrandAdapter

/**
 * 选择品牌
 *
 */
internal class PublishBrandClickListener(
    private val adapter: PublishBrandAdapter,
    private val position: Int
) : View.OnClickListener {

    override fun onClick(v: View) {
        NBSActionInstrumentation.onClickEventEnter(v)
        // A supported result skips the callback, and exit is called on both paths so the
        // enter/exit pair stays balanced.
        if (PatchProxy.proxy(
                arrayOf<Any?>(adapter, position, v),
                null,
                PublishBrandAdapter.changeQuickRedirect,
                true,
                2690,
                arrayOf<Class<*>>(
                    PublishBrandAdapter::class.java, Int::class.java, View::class.java
                ),
                Void.TYPE
            ).isSupported
        ) {
            NBSActionInstrumentation.onClickEventExit()
            return
        }
        AutoTrackClick.autoTrackOnClick(v)

        // With no selectionListener, nothing happens. With a null brandItems list the name is
        // null; e.g. position 2 gives onBrandSelected(2, null). A position past the end of the
        // list throws.
        adapter.selectionListener?.onBrandSelected(
            position,
            adapter.brandItems?.get(position)?.name
        )
        NBSActionInstrumentation.onClickEventExit()
    }
}
