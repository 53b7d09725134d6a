/*
 * Opens an alert dialog showing the fragment's reportNumView text when clicked. The dialog is
 * built with DialogBuilder, tagged, given content and layout parameters and a
 * DialogResultCallback, then shown on the top activity's fragment manager. NBS enter and exit
 * hooks and a Robust patch check surround the body.
 */
package app.check.callback

import android.view.Gravity
import android.view.View
import app.dialog.model.AlertContentParams
import app.dialog.model.AlertLayoutParams
import app.dialog.builder.DialogBuilder
import app.info.locator.ServiceLocator
import com.meituan.robust.PatchProxy
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation
import com.ralsavex.autotrack.sdk.AutoTrackClick
import com.ralsavex.base.page.BaseActivity
import com.ralsavex.huntersopentandard.business.check.fragment.AndroidReportFragment

class AndroidReportQrClickListener(@JvmField val fragment: AndroidReportFragment) : View.OnClickListener {
    override fun onClick(view: View) {
        NBSActionInstrumentation.onClickEventEnter(view)
        // Robust 补丁拦截
        if (PatchProxy.proxy(arrayOf<Any?>(fragment, view), null, AndroidReportFragment.changeQuickRedirect, true, 2805,
                arrayOf<Class<*>>(AndroidReportFragment::class.java, View::class.java), Void.TYPE).isSupported) {
            // When a patch handles the click, no dialog is created.
            NBSActionInstrumentation.onClickEventExit()
        } else {
            AutoTrackClick.autoTrackOnClick(view)
            val baseAlertDialog = DialogBuilder.create()
            baseAlertDialog.tag = "qrCodeDialog"
            val params = AlertContentParams<View>()
            params.content = fragment.reportNumView.text.toString()
            baseAlertDialog.contentParams = params
            val layoutParams: AlertLayoutParams = AlertLayoutParams()
            layoutParams.cancelable = false
            layoutParams.canceledOnTouchOutside = true
            layoutParams.messageGravity = Gravity.NO_GRAVITY
            baseAlertDialog.layoutParams = layoutParams
            // Results from the shown dialog go to a new DialogResultCallback, and nothing else in
            // this listener observes them.
            baseAlertDialog.callback = DialogResultCallback()
            // The top activity must be a BaseActivity, because the cast on the next line needs its
            // supportFragmentManager to show the dialog.
            val activity = ServiceLocator.appContext.getTopActivity()
            baseAlertDialog.show((activity as BaseActivity).supportFragmentManager)
            NBSActionInstrumentation.onClickEventExit()
        }
    }
}
