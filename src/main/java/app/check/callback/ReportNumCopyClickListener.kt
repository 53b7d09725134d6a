/*
 * Copies the report number shown in AndroidReportFragment to the clipboard. It then reports
 * success through the current activity with a success-style message, inside click instrumentation
 * enter and exit.
 */
package app.check.callback

import android.view.View
import app.info.locator.ServiceLocator
import app.text.trackActivityClick
import app.toast.ToastStyle
import com.meituan.robust.PatchProxy
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation
import com.ralsavex.autotrack.sdk.AutoTrackClick
import com.ralsavex.huntersopentandard.business.check.fragment.AndroidReportFragment

/**
 * 报告编号复制
 */
class ReportNumCopyClickListener(private val reportFragment: AndroidReportFragment) : View.OnClickListener {
    override
    fun onClick(view: View) {
        NBSActionInstrumentation.onClickEventEnter(view)
        if (PatchProxy.proxy(arrayOf<Any?>(reportFragment, view), null, AndroidReportFragment.changeQuickRedirect, true, 2806, arrayOf<Class<*>>(AndroidReportFragment::class.java, View::class.java), Void.TYPE).isSupported) {
            NBSActionInstrumentation.onClickEventExit()
            return
        }
        AutoTrackClick.autoTrackOnClick(view)
        val clipboardManager = ServiceLocator.clipboardManager
        // The text is read from the view at click time, so whatever the view shows then is copied,
        // even when it is empty.
        val textToCopy = reportFragment.reportNumView.text.toString()
        clipboardManager.copyText(textToCopy)
        (ServiceLocator.appContext.getCurrentActivity()).trackActivityClick("复制成功", ToastStyle.SUCCESS)
        NBSActionInstrumentation.onClickEventExit()
    }
}
