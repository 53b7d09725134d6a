/*
 * Copies the enquiry id shown in the bottom container of the artificial check screen to the
 * clipboard. It then confirms with a success toast ("复制成功", copy succeeded) on the current
 * activity.
 */
package app.check.callback

import android.view.View
import android.widget.TextView
import com.ralsavex.huntersopentandard.R
import app.toast.ToastHelper
import app.info.locator.ServiceLocator
import app.toast.ToastStyle
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation
import com.ralsavex.autotrack.sdk.AutoTrackClick
import com.ralsavex.huntersopentandard.business.check.fragment.ArtificialCheckFragment

class CopyEnquiryIdListener(private val fragment: ArtificialCheckFragment) : View.OnClickListener {

    override fun onClick(view: View?) {
        NBSActionInstrumentation.onClickEventEnter(view)
        if (com.meituan.robust.PatchProxy.proxy(arrayOf<Any?>(fragment, view), null, ArtificialCheckFragment.changeQuickRedirect, true, 2843, arrayOf<Class<*>>(ArtificialCheckFragment::class.java, View::class.java), Void.TYPE).isSupported) {
            NBSActionInstrumentation.onClickEventExit()
        } else {
            AutoTrackClick.autoTrackOnClick(view)
            val clipboard = ServiceLocator.clipboard
            // The id is read from the displayed TextView at click time, so whatever text the view
            // holds is copied, including an empty string.
            val text = fragment.binding.bottomContainer.findViewById<TextView>(R.id.tv_enquiry_id).text.toString()
            clipboard.copyText(text)
            ToastHelper.showToast(ServiceLocator.context.currentActivity(), "复制成功", ToastStyle.SUCCESS)
            NBSActionInstrumentation.onClickEventExit()
        }
    }

}
