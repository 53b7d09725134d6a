/*
 * Copies the report number from the fragment's tvReportNo view to the clipboard and shows the same
 * success toast as the enquiry id copy. Instrumentation enter and exit calls surround each path.
 */
package app.check.callback

import android.view.View
import app.toast.ToastHelper
import app.info.locator.ServiceLocator
import app.toast.ToastStyle
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation
import com.ralsavex.autotrack.sdk.AutoTrackClick
import com.ralsavex.huntersopentandard.business.check.fragment.ArtificialCheckFragment

class CopyReportNumListener(private val fragment: ArtificialCheckFragment) : View.OnClickListener {

    override fun onClick(view: View?) {
        NBSActionInstrumentation.onClickEventEnter(view)
        if (com.meituan.robust.PatchProxy.proxy(arrayOf<Any?>(fragment, view), null, ArtificialCheckFragment.changeQuickRedirect, true, 2845, arrayOf<Class<*>>(ArtificialCheckFragment::class.java, View::class.java), Void.TYPE).isSupported) {
            NBSActionInstrumentation.onClickEventExit()
        } else {
            AutoTrackClick.autoTrackOnClick(view)
            val clipboard = ServiceLocator.clipboard
            // The text is taken from the view at click time, and nothing is trimmed or checked
            // before it is copied.
            val text = fragment.tvReportNo.text.toString()
            clipboard.copyText(text)
            ToastHelper.showToast(ServiceLocator.context.currentActivity(), "复制成功", ToastStyle.SUCCESS)
            NBSActionInstrumentation.onClickEventExit()
        }
    }

}
