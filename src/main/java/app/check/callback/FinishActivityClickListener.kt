/*
 * Closes the host activity of the artificial check screen when the view is clicked, after the
 * click is recorded for auto tracking.
 */
package app.check.callback

import android.view.View
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation
import com.ralsavex.autotrack.sdk.AutoTrackClick
import com.ralsavex.huntersopentandard.business.check.fragment.ArtificialCheckFragment

class FinishActivityClickListener(private val fragment: ArtificialCheckFragment) : View.OnClickListener {
    override fun onClick(view: View?) {
        NBSActionInstrumentation.onClickEventEnter(view)
        if (com.meituan.robust.PatchProxy.proxy(arrayOf<Any?>(fragment, view), null, ArtificialCheckFragment.changeQuickRedirect, true, 2842, arrayOf<Class<*>>(ArtificialCheckFragment::class.java, View::class.java), Void.TYPE).isSupported) {
            NBSActionInstrumentation.onClickEventExit()
        } else {
            AutoTrackClick.autoTrackOnClick(view)
            // If the fragment is no longer attached, activity is null and the click does nothing
            // beyond the tracking call.
            fragment.activity?.finish()
            NBSActionInstrumentation.onClickEventExit()
        }
    }
}
