/*
 * Closes the host activity of AndroidReportFragment when the close control is clicked, inside
 * click instrumentation enter and exit.
 */
package app.check.callback

import android.view.View
import com.meituan.robust.PatchProxy
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation
import com.ralsavex.autotrack.sdk.AutoTrackClick
import com.ralsavex.huntersopentandard.business.check.fragment.AndroidReportFragment

/**
 * 安卓检测报告关闭点击监听器
 */
class ReportCloseClickListener(private val reportFragment: AndroidReportFragment) : View.OnClickListener {
    override
    fun onClick(view: View) {
        NBSActionInstrumentation.onClickEventEnter(view)
        // A patch on the fragment's redirect can take over this click.
        if (PatchProxy.proxy(arrayOf<Any?>(reportFragment, view), null, AndroidReportFragment.changeQuickRedirect, true, 2804, arrayOf<Class<*>>(AndroidReportFragment::class.java, View::class.java), Void.TYPE).isSupported) {
            NBSActionInstrumentation.onClickEventExit()
            return
        }
        AutoTrackClick.autoTrackOnClick(view)
        // Does nothing when the fragment is no longer attached and has no activity.
        reportFragment.activity?.finish()
        NBSActionInstrumentation.onClickEventExit()
    }
}
