/*
 * Handles the disagree button. After offering the call to a Robust patch, it records the click for
 * auto-tracking, passes position 1002 to the dialog, and then closes the dialog.
 */
package app.privacy.dialog

import android.view.View
import com.meituan.robust.PatchProxy
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation
import com.ralsavex.autotrack.sdk.AutoTrackClick
import com.ralsavex.huntersopentandard.privacy.dialog.PrivacyPolicyDialog

/**
 * 隐私弹窗不同意按钮点击
 */
class PrivacyDisagreeClickListener(private val dialog: PrivacyPolicyDialog) : View.OnClickListener {

    override fun onClick(view: View?) {
        NBSActionInstrumentation.onClickEventEnter(view)
        if (PatchProxy.proxy(arrayOf<Any?>(
                dialog, view), null,
                PrivacyPolicyDialog.changeQuickRedirect, true, 4591, arrayOf<Class<*>>(PrivacyPolicyDialog::class.java, View::class.java), Void.TYPE
            ).isSupported) {
            NBSActionInstrumentation.onClickEventExit()
            return
        }
        AutoTrackClick.autoTrackOnClick(view)
        // 1002 is the position PrivacyEventListener treats as rejection, which triggers its
        // onDisagree action.
        dialog.notifyPositionDelayed(1002)
        dialog.closeDialog()
        NBSActionInstrumentation.onClickEventExit()
    }
}
