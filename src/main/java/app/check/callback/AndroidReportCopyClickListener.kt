/*
 * Copies the text shown in the fragment's enquiryIdView through ServiceLocator.clipboard, then
 * calls trackActivityClick on the top activity with a success-styled message; NBS hooks and a
 * Robust patch check wrap the click as in the other listeners.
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

class AndroidReportCopyClickListener(@JvmField val fragment: AndroidReportFragment) : View.OnClickListener {
    override fun onClick(view: View) {
        NBSActionInstrumentation.onClickEventEnter(view)
        // Robust 补丁拦截
        if (PatchProxy.proxy(arrayOf<Any?>(fragment, view), null, AndroidReportFragment.changeQuickRedirect, true, 2807,
                arrayOf<Class<*>>(AndroidReportFragment::class.java, View::class.java), Void.TYPE).isSupported) {
            // A supported patch result skips both the copy and the message, and only the exit hook
            // runs.
            NBSActionInstrumentation.onClickEventExit()
        } else {
            AutoTrackClick.autoTrackOnClick(view)
            val clipboard = ServiceLocator.clipboard
            // The text is read at click time, so it is whatever the view shows at that moment.
            val text = fragment.enquiryIdView.text.toString()
            clipboard.copy(text)
            // This toast assumes the copy did not throw; any exception from the copy
            // skips it.
            ServiceLocator.appContext.getTopActivity().trackActivityClick("复制成功", ToastStyle.SUCCESS)
            NBSActionInstrumentation.onClickEventExit()
        }
    }
}
