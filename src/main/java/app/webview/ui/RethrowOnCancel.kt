package app.webview.ui

import android.content.DialogInterface

/**
 * Rethrows the held throwable on whatever thread delivers the cancel.
 */
class RethrowOnCancel(val throwable: Throwable) : DialogInterface.OnCancelListener {
    override fun onCancel(di: DialogInterface) {
        throw throwable
    }
}
