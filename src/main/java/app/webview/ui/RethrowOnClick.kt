/*
 * Reports the dialog click to auto-tracking first, then rethrows the held throwable from the click
 * callback.
 */
package app.webview.ui

import android.content.DialogInterface
import com.ralsavex.autotrack.sdk.AutoTrackClick

class RethrowOnClick(val throwable: Throwable) : DialogInterface.OnClickListener {

    override fun onClick(di: DialogInterface, i: Int) {
        AutoTrackClick.autoTrackDialogOnClick(di, i)
        throw throwable
    }
}
