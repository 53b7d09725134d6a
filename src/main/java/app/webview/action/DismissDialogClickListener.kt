/*
 * Dialog button handler that records the click with the tracking SDK, then closes the dialog.
 */
package app.webview.action

import android.app.Dialog
import android.view.View
import com.ralsavex.autotrack.sdk.AutoTrackClick

class DismissDialogClickListener(private val dialog: Dialog) : View.OnClickListener {
    override fun onClick(v: View?) {
        AutoTrackClick.autoTrackOnClick(v)
        dialog.dismiss()
    }
}
