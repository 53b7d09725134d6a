/*
 * Dialog button handler: copies a fixed string to the clipboard as plain text, shows a short
 * toast, then closes the dialog.
 */
package app.webview.action

import android.app.Activity
import android.app.Dialog
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.view.View
import android.widget.Toast
import com.ralsavex.autotrack.sdk.AutoTrackClick

class CopyTextClickListener(
    private val dialog: Dialog,
    private val text: String,
    private val activity: Activity
) : View.OnClickListener {
    override fun onClick(v: View?) {
        AutoTrackClick.autoTrackOnClick(v)

        // Errors are swallowed here, so the dismissal below always runs. The toast shows only when
        // nothing before it threw, even if the service isn't a ClipboardManager and nothing was
        // copied.
        runCatching {
            val clipboard = dialog.context.getSystemService(Context.CLIPBOARD_SERVICE)
            (clipboard as? ClipboardManager)?.setPrimaryClip(
                ClipData.newPlainText(
                    null,
                    text
                )
            )
            Toast.makeText(activity, "复制成功", Toast.LENGTH_SHORT).show()
        }
        dialog.dismiss()
    }
}
