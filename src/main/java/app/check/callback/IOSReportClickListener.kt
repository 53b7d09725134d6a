/*
 * Finishes the activity hosting IOSReportFragment on click, following the same sequence as the
 * other report listeners: enter hook, patch check, autotrack, then exit hook.
 */
package app.check.callback

import android.view.View
import com.meituan.robust.PatchProxy
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation
import com.ralsavex.autotrack.sdk.AutoTrackClick
import com.ralsavex.huntersopentandard.business.check.fragment.IOSReportFragment

class IOSReportClickListener(@JvmField val fragment: IOSReportFragment) : View.OnClickListener {
    override fun onClick(view: View) {
        NBSActionInstrumentation.onClickEventEnter(view)
        // Robust 补丁拦截
        if (PatchProxy.proxy(arrayOf<Any?>(fragment, view), null, IOSReportFragment.changeQuickRedirect, true, 3013,
                arrayOf<Class<*>>(IOSReportFragment::class.java, View::class.java), Void.TYPE).isSupported) {
            // Patched clicks still emit the exit hook.
            NBSActionInstrumentation.onClickEventExit()
        } else {
            AutoTrackClick.autoTrackOnClick(view)
            // If the fragment is no longer attached, activity is null and nothing is finished.
            fragment.activity?.finish()
            NBSActionInstrumentation.onClickEventExit()
        }
    }
}
