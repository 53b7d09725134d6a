/*
 * Handles the price button on the artificial check screen. A logged-in user gets a trace event and
 * a refresh of the phone quotation view, and anyone else is sent to the login screen.
 * Instrumentation enter and exit calls bracket every path, including the one where PatchProxy
 * takes over the click.
 */
package app.check.callback

import android.view.View
import app.login.LoginManager
import app.info.locator.ServiceLocator
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation
import com.ralsavex.autotrack.sdk.AutoTrackClick
import com.ralsavex.hunter.login.activity.LoginActivity
import com.ralsavex.huntersopentandard.business.check.fragment.ArtificialCheckFragment
import com.ralsavex.huntertools.lego.LegoUtil

class ArtificialGetPriceClickListener(private val fragment: ArtificialCheckFragment) : View.OnClickListener {

    override fun onClick(view: View?) {
        NBSActionInstrumentation.onClickEventEnter(view)
        // When PatchProxy reports the call as supported, the normal body is skipped, but the exit
        // event is still recorded so enter and exit stay paired.
        if (com.meituan.robust.PatchProxy.proxy(arrayOf<Any?>(fragment, view), null, ArtificialCheckFragment.changeQuickRedirect, true, 2847, arrayOf<Class<*>>(ArtificialCheckFragment::class.java, View::class.java), Void.TYPE).isSupported) {
            NBSActionInstrumentation.onClickEventExit()
        } else {
            AutoTrackClick.autoTrackOnClick(view)
            if (LoginManager.getInstance().isLogin()) {
                LegoUtil.trace("page_report", "action_android_click_price_artificial")
                fragment.binding.phoneQuotationView.refresh()
            } else if (!LoginManager.getInstance().isLogin()) {
                LoginActivity.JumpToLoginActivity(ServiceLocator.context.currentActivity(), 0)
            }
            NBSActionInstrumentation.onClickEventExit()
        }
    }
}
