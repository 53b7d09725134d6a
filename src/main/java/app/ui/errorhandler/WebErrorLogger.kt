package app.ui.errorhandler

import app.util.LogUtil
import app.webview.callback.ErrorReporter

/** Logs the errors the container catches. */
class WebErrorLogger : ErrorReporter {
    override fun reportError(msg: String, throwable: Throwable?) {
        LogUtil.logException(msg, throwable)
    }
}
