/*
 * Click listener that closes the activity hosting a ConnectUsFragment. The PatchProxy check goes
 * through the fragment's static changeQuickRedirect with the fragment and the view as arguments,
 * so a patch can replace the whole click.
 */
package app.setting.connectus

import android.view.View
import com.meituan.robust.PatchProxy
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation
import com.ralsavex.autotrack.sdk.AutoTrackClick
import com.ralsavex.huntersopentandard.business.main.setting.ConnectUsFragment

class ConnectUsFinishListener(@JvmField val fragment: ConnectUsFragment) : View.OnClickListener {
    override fun onClick(view: View?) {
        // The instrumentation enter is matched by an exit on both paths, whether or not a patch
        // handled the click.
        NBSActionInstrumentation.onClickEventEnter(view);
        if (PatchProxy.proxy(
                arrayOf<Any?>(fragment, view),
                null,
                ConnectUsFragment.changeQuickRedirect,
                true,
                3891,
                arrayOf<Class<*>>(ConnectUsFragment::class.java, View::class.java),
                Void.TYPE
            ).isSupported
        ) {
            NBSActionInstrumentation.onClickEventExit();
        } else {
            AutoTrackClick.autoTrackOnClick(view);
            fragment.activity?.finish()
            NBSActionInstrumentation.onClickEventExit();
        }
    }
}
