package app.ui.errorhandler

import android.widget.Toast
import app.webview.callback.NativeCallback
import lib.common.util.helper.AppHelper

/** Shows the container's messages as a toast. */
class ToastMessageSink : NativeCallback {
    override fun onSuccess(result: String) {
        Toast.makeText(AppHelper.getAppUtil().getContext(), result, Toast.LENGTH_SHORT).show()
    }

    override fun onFailure(message: String) {
        Toast.makeText(AppHelper.getAppUtil().getContext(), message, Toast.LENGTH_SHORT).show()
    }
}
