/*
 * Finishes the activity holding IOSReportDetailFragment when clicked. Before that, the click
 * passes the NBS enter hook, a Robust patch check and an autotrack log, and the exit hook runs on
 * either path.
 */
package app.check.callback

import android.view.View
import com.meituan.robust.PatchProxy
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation
import com.ralsavex.autotrack.sdk.AutoTrackClick
import com.ralsavex.huntersopentandard.business.check.fragment.IOSReportDetailFragment

class IOSReportDetailClickListener(@JvmField val fragment: IOSReportDetailFragment) : View.OnClickListener {
    override fun onClick(view: View) {
        NBSActionInstrumentation.onClickEventEnter(view)
        // Robust 补丁拦截
        if (PatchProxy.proxy(arrayOf<Any?>(fragment, view), null, IOSReportDetailFragment.changeQuickRedirect, true, 2988,
                arrayOf<Class<*>>(IOSReportDetailFragment::class.java, View::class.java), Void.TYPE).isSupported) {
            NBSActionInstrumentation.onClickEventExit()
        } else {
            AutoTrackClick.autoTrackOnClick(view)
            // Nothing is finished when fragment.activity is null, as with a detached fragment.
            fragment.activity?.finish()
            NBSActionInstrumentation.onClickEventExit()
        }
    }
}
