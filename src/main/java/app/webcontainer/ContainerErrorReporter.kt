package app.webcontainer

import app.offline.common.api.ErrorReporter
import com.ralsavex.module.webview.container.WebContainer

/** Hands the errors the offline resources catch to the web container's error reporter. */
class ContainerErrorReporter : ErrorReporter {
    override fun report(message: String, e: Throwable?) {
        WebContainer.webProvider.errorReporter.reportError(message, e)
    }
}
