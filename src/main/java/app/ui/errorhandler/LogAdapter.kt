package app.ui.errorhandler

import app.util.LogUtil
import app.webview.callback.JsLogger

/** Writes the container's log to the app log, at the matching level. */
class LogAdapter : JsLogger {
    override fun logDebug(scope: String, msg: String) {
        LogUtil.log(10, "[$scope] $msg")
    }

    override fun logError(scope: String, msg: String, throwable: Throwable?) {
        LogUtil.logException("[$scope] $msg", throwable)
    }

    override fun logInfo(scope: String, msg: String) {
        LogUtil.log(20, "[$scope] $msg")
    }

    override fun logWarn(scope: String, msg: String) {
        LogUtil.log(30, "[$scope] $msg")
    }
}
