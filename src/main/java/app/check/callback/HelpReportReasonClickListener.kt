/*
 * Closes the hosting activity when the help report reason view is clicked, after autotrack
 * logging, unless a Robust patch takes over; the NBS enter and exit hooks bracket both branches.
 */
package app.check.callback

import android.view.View
import com.meituan.robust.PatchProxy
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation
import com.ralsavex.autotrack.sdk.AutoTrackClick
import com.ralsavex.huntersopentandard.business.check.fragment.HelpReportReasonFragment

class HelpReportReasonClickListener(@JvmField val fragment: HelpReportReasonFragment) : View.OnClickListener {
    override fun onClick(view: View) {
        NBSActionInstrumentation.onClickEventEnter(view)
        // Robust 补丁拦截
        if (PatchProxy.proxy(arrayOf<Any?>(fragment, view), null, HelpReportReasonFragment.changeQuickRedirect, true, 2976,
                arrayOf<Class<*>>(HelpReportReasonFragment::class.java, View::class.java), Void.TYPE).isSupported) {
            NBSActionInstrumentation.onClickEventExit()
        } else {
            AutoTrackClick.autoTrackOnClick(view)
            // A detached fragment has a null activity, and then the ?. call makes the click do
            // nothing beyond tracking.
            fragment.activity?.finish()
            NBSActionInstrumentation.onClickEventExit()
        }
    }
}
