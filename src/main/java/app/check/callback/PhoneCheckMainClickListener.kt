/*
 * Shows a two-button dialog through LoadingDialogHelper when the main entry of IPhoneCheckFragment
 * is clicked, inside click instrumentation.
 */
package app.check.callback

import android.view.View
import app.dialog.helper.LoadingDialogHelper
import com.meituan.robust.PatchProxy
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation
import com.ralsavex.autotrack.sdk.AutoTrackClick
import com.ralsavex.huntersopentandard.MainActivity
import com.ralsavex.huntersopentandard.business.check.fragment.IPhoneCheckFragment

/**
 * iPhone检测页点击监听器
 */

class PhoneCheckMainClickListener(private val phoneCheckFragment: IPhoneCheckFragment) : View.OnClickListener {
    override fun onClick(view: View) {
        val methodIndex = 3042
        NBSActionInstrumentation.onClickEventEnter(view)
        // The early return on a handled patch still reports exit, which keeps the instrumentation
        // calls paired.
        if (PatchProxy.proxy(arrayOf<Any?>(phoneCheckFragment, view), null, IPhoneCheckFragment.changeQuickRedirect, true, methodIndex, arrayOf<Class<*>>(IPhoneCheckFragment::class.java, View::class.java), Void.TYPE).isSupported) {
            NBSActionInstrumentation.onClickEventExit()
            return
        }
        AutoTrackClick.autoTrackOnClick(view)
        // The fragment's activity must be a MainActivity. The cast throws otherwise, including
        // when the fragment is detached and the activity is null.
        LoadingDialogHelper.showTwoButtonDialog(phoneCheckFragment.activity as MainActivity, "1")
        NBSActionInstrumentation.onClickEventExit()
    }
}
