/*
 * Finishes the host activity of AndroidReportByLineFragment on click, after autotrack logging,
 * unless a Robust patch reports that it handled the call; NBS enter and exit hooks wrap both
 * branches.
 */
package app.check.callback

import android.view.View
import com.meituan.robust.PatchProxy
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation
import com.ralsavex.autotrack.sdk.AutoTrackClick
import com.ralsavex.huntersopentandard.business.check.fragment.AndroidReportByLineFragment

class ReportByLineClickListener(@JvmField val fragment: AndroidReportByLineFragment) : View.OnClickListener {
    override fun onClick(view: View) {
        NBSActionInstrumentation.onClickEventEnter(view)
        // Robust 补丁拦截
        if (PatchProxy.proxy(arrayOf<Any?>(fragment, view), null, AndroidReportByLineFragment.changeQuickRedirect, true, 2783,
                arrayOf<Class<*>>(AndroidReportByLineFragment::class.java, View::class.java), Void.TYPE).isSupported) {
            NBSActionInstrumentation.onClickEventExit()
        } else {
            AutoTrackClick.autoTrackOnClick(view)
            // With the fragment detached, activity is null and the click only records tracking.
            fragment.activity?.finish()
            NBSActionInstrumentation.onClickEventExit()
        }
    }
}
