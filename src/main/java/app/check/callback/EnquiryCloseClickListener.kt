/*
 * Closes the enquiry screen when its close control is tapped. It records the tap for
 * auto-tracking, then finishes the activity that hosts the fragment.
 */
package app.check.callback

import android.view.View
import com.meituan.robust.PatchProxy
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation
import com.ralsavex.autotrack.sdk.AutoTrackClick
import com.ralsavex.huntersopentandard.business.check.fragment.EnquiryIndexFragment

class EnquiryCloseClickListener(private val fragment: EnquiryIndexFragment) : View.OnClickListener {
    override fun onClick(v: View) {
        // 退出界面
        NBSActionInstrumentation.onClickEventEnter(v)
        // Both returns call onClickEventExit to pair the onClickEventEnter call above.
        if (PatchProxy.proxy(
                arrayOf<Any?>(fragment, v),
                null,
                EnquiryIndexFragment.changeQuickRedirect,
                true,
                2945,
                arrayOf<Class<*>>(
                    EnquiryIndexFragment::class.java,
                    View::class.java
                ),
                Void.TYPE
            ).isSupported
        ) {
            NBSActionInstrumentation.onClickEventExit()
            return
        }
        AutoTrackClick.autoTrackOnClick(v)
        val activity = fragment.activity
        // A fragment that is not attached has no activity, so in that case nothing is finished.
        activity?.finish()
        NBSActionInstrumentation.onClickEventExit()
    }
}
