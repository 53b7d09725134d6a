/*
 * Opens the user help page through the URL router when the help entry in IPhoneCheckFragment is
 * clicked, inside click instrumentation enter and exit calls.
 */
package app.check.callback

import android.view.View
import app.router.UrlRouter
import com.meituan.robust.PatchProxy
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation
import com.ralsavex.autotrack.sdk.AutoTrackClick
import com.ralsavex.huntersopentandard.business.check.fragment.IPhoneCheckFragment

/**
 * 帮助入口点击监听器
 */
class HelpClickListener(private val phoneCheckFragment: IPhoneCheckFragment) : View.OnClickListener {
    override
    fun onClick(view: View) {
        NBSActionInstrumentation.onClickEventEnter(view)
        // The patch check uses the fragment's static redirect with the fragment and view as
        // arguments. On the early return the exit call still runs, so enter and exit stay paired.
        if (PatchProxy.proxy(arrayOf<Any?>(phoneCheckFragment, view), null, IPhoneCheckFragment.changeQuickRedirect, true, 3043, arrayOf<Class<*>>(IPhoneCheckFragment::class.java, View::class.java), Void.TYPE).isSupported) {
            NBSActionInstrumentation.onClickEventExit()
            return
        }
        AutoTrackClick.autoTrackOnClick(view)
        UrlRouter.fromUrl("hunter://jump/core/user_help/jump").navigate(phoneCheckFragment.activity)
        NBSActionInstrumentation.onClickEventExit()
    }
}
