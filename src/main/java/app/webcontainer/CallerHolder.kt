package app.webcontainer

import app.offline.common.api.DebugLogger
import com.ralsavex.module.webview.container.WebContainer

/** Hands the offline resources' debug log to the web container's logger. */
object CallerHolder : DebugLogger {
    override fun info(tag: String, message: String) {
        WebContainer.webProvider.logger.logInfo(tag, message)
    }

    override fun verbose(tag: String, message: String) {
        WebContainer.webProvider.logger.logDebug(tag, message)
    }

    override fun error(tag: String, message: String, throwable: Throwable?) {
        WebContainer.webProvider.logger.logError(tag, message, throwable)
    }
}
