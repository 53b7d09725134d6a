/*
 * Deny button listener: syncs the dialog's switch states, runs the optional cancel callback, then
 * dismisses the dialog; errors from those steps are caught and printed.
 */
package app.privacy.scene.db

import android.view.View
import com.ralsavex.module.privacy.permission.common.MultiPermissionRequestDialog
import java.util.Objects

/**
 * 拒绝按钮点击监听器
 */
class DenyClickListener(private val dialog: MultiPermissionRequestDialog) : View.OnClickListener {
    override fun onClick(v: View) {
        try {
            // If syncing throws, onCancel is skipped, but dismissal below still runs.
            dialog.syncSwitchStates()
            dialog.dialogParam.onCancel?.invoke()
        } catch (t: Throwable) {
            t.printStackTrace()
        }
        Objects.requireNonNull(dialog.dialogParam)
        dialog.dismissAllowingStateLoss()
    }
}
