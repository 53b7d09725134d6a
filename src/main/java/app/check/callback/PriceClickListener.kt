/*
 * Handles a click on the price entry of AndroidReportFragment. For a logged-in user it records a
 * trace event and refreshes the quotation view in the fragment's binding. Otherwise it opens the
 * login screen from the current activity.
 */
package app.check.callback

import android.view.View
import app.info.locator.ServiceLocator
import app.login.LoginManager
import com.meituan.robust.PatchProxy
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation
import com.ralsavex.autotrack.sdk.AutoTrackClick
import com.ralsavex.hunter.login.activity.LoginActivity
import com.ralsavex.huntersopentandard.business.check.fragment.AndroidReportFragment
import com.ralsavex.huntertools.lego.LegoUtil

/**
 * 手机报价点击监听器
 */
class PriceClickListener(private val reportFragment: AndroidReportFragment) : View.OnClickListener {
    override
    fun onClick(view: View) {
        NBSActionInstrumentation.onClickEventEnter(view)
        // A patch on the fragment's redirect can take over this click, and exit is still reported
        // before the early return.
        if (PatchProxy.proxy(arrayOf<Any?>(reportFragment, view), null, AndroidReportFragment.changeQuickRedirect, true, 2809, arrayOf<Class<*>>(AndroidReportFragment::class.java, View::class.java), Void.TYPE).isSupported) {
            NBSActionInstrumentation.onClickEventExit()
            return
        }
        AutoTrackClick.autoTrackOnClick(view)
        if (LoginManager.getInstance().isLoggedIn) {
            LegoUtil.trace("page_report", "action_android_click_price")
            reportFragment.binding.phoneQuotationView.refresh()
        } else if (!LoginManager.getInstance().isLoggedIn) {
            LoginActivity.JumpToLoginActivity(ServiceLocator.appContext.getCurrentActivity(), 0)
        }
        NBSActionInstrumentation.onClickEventExit()
    }
}
