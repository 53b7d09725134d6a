/*
 * Forwards a tap on a model row to the adapter's selectionListener as onModelSelected(position).
 * The instrumentation enter/exit pair wraps the click, and a PatchProxy check can skip the
 * callback.
 */
package app.check.clicklistener

import android.view.View
import com.meituan.robust.PatchProxy
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation
import com.ralsavex.autotrack.sdk.AutoTrackClick
import com.ralsavex.huntersopentandard.business.check.adapter.PublishModelAdapter

/**
 * 选择机型
 */
internal class PublishModelClickListener(
    private val adapter: PublishModelAdapter,
    private val position: Int
) : View.OnClickListener {

    override fun onClick(v: View) {
        NBSActionInstrumentation.onClickEventEnter(v)
        if (PatchProxy.proxy(
                arrayOf<Any?>(adapter, position, v),
                null,
                PublishModelAdapter.changeQuickRedirect,
                true,
                2698,
                arrayOf<Class<*>>(
                    PublishModelAdapter::class.java, Int::class.java, View::class.java
                ),
                Void.TYPE
            ).isSupported
        ) {
            NBSActionInstrumentation.onClickEventExit()
            return
        }
        AutoTrackClick.autoTrackOnClick(v)
        // Only the position is passed, unlike the brand listener, which also sends the name. A
        // null listener leaves the tap tracked but otherwise unhandled.
        adapter.selectionListener?.onModelSelected(position)
        NBSActionInstrumentation.onClickEventExit()
    }
}
