/*
 * Click listener that closes the activity hosting a SettingFragment. The PatchProxy check goes
 * through the fragment's static changeQuickRedirect with the fragment and the view as arguments,
 * so a patch can replace the whole click.
 */
package app.setting.connectus

import android.view.View
import com.meituan.robust.PatchProxy
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation
import com.ralsavex.autotrack.sdk.AutoTrackClick
import com.ralsavex.huntersopentandard.business.main.setting.SettingFragment

class SettingFinishListener(@JvmField val fragment: SettingFragment) : View.OnClickListener {
    override fun onClick(view: View?) {
        NBSActionInstrumentation.onClickEventEnter(view);
        if (PatchProxy.proxy(
                arrayOf<Any?>(fragment, view),
                null,
                SettingFragment.changeQuickRedirect,
                true,
                3904,
                arrayOf<Class<*>>(SettingFragment::class.java, View::class.java),
                Void.TYPE
            ).isSupported
        ) {
            NBSActionInstrumentation.onClickEventExit();
        } else {
            AutoTrackClick.autoTrackOnClick(view);
            // A detached fragment has no activity, so the click is then only tracked and nothing
            // is closed.
            fragment.activity?.finish()
            NBSActionInstrumentation.onClickEventExit();
        }
    }
}
