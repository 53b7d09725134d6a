/*
 * Click handling is bracketed by NBSActionInstrumentation enter and exit calls. A static
 * PatchProxy hook on ArtificialCheckFragment can replace the whole click. The dialog text is read
 * from tvReportNo at click time, so it shows whatever the view holds then. The dialog is shown on
 * the fragment manager of the current activity taken from ServiceLocator.
 */
package app.check.callback

import android.view.View
import com.meituan.robust.PatchProxy
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation
import com.ralsavex.autotrack.sdk.AutoTrackClick
import com.ralsavex.base.page.BaseActivity
import com.ralsavex.huntersopentandard.business.check.fragment.ArtificialCheckFragment
import app.dialog.builder.DialogBuilder
import app.dialog.model.AlertContentParams
import app.dialog.model.AlertLayoutParams
import app.info.locator.ServiceLocator

/**
 * Shows the report number from tvReportNo in an alert dialog tagged "qrCodeDialog".
 */
class QrCodeDialogClickListener(
    private val artificialFragment: ArtificialCheckFragment
) : View.OnClickListener {
    override fun onClick(view: View?) {
        NBSActionInstrumentation.onClickEventEnter(view)
        if (PatchProxy.proxy(arrayOf<Any?>(artificialFragment, view), null, ArtificialCheckFragment.changeQuickRedirect, true, 2844, arrayOf<Class<*>>(ArtificialCheckFragment::class.java, View::class.java), Void.TYPE).isSupported) {
            // Exit is also called on this early return, so every enter is paired with an exit.
            NBSActionInstrumentation.onClickEventExit()
            return
        }
        AutoTrackClick.autoTrackOnClick(view)
        DialogBuilder.create().apply {
            tag = "qrCodeDialog"
            params = AlertContentParams<Any?>().apply {
                // The text is copied once when the dialog is built; later changes to tvReportNo do
                // not update an open dialog.
                content = artificialFragment.tvReportNo.text.toString()
            }
            layoutParams = AlertLayoutParams().apply {
                cancelable = false
                canceledOnTouchOutside = true
                messageGravity = 0
            }
            callback = EmptyDialogCallback()
            val activity = ServiceLocator.appContext.getCurrentActivity()
            // getCurrentActivity must return a BaseActivity; a null or any other activity makes
            // this cast throw before the dialog is shown.
            show((activity as BaseActivity).supportFragmentManager)
        }
        // Exit runs after show returns and pairs with the enter at the top.
        NBSActionInstrumentation.onClickEventExit()
    }

}
