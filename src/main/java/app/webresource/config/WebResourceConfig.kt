package app.webresource.config

import android.app.Application
import app.offline.common.api.ActionTracker
import app.offline.common.api.DebugLogger
import app.offline.common.api.ErrorReporter

/**
 * Settings for the offline web resources: the application, debug mode and the callbacks that
 * receive traces, debug logs and errors.
 */
class WebResourceConfig private constructor(builder: Builder) {
    val application: Application? = builder.application
    val debugMode: Boolean = builder.debugMode
    val actionTracker: ActionTracker? = builder.actionTracker
    val debugLogger: DebugLogger? = builder.debugLogger
    val errorReporter: ErrorReporter? = builder.errorReporter

    class Builder {
        var application: Application? = null
        var debugMode = false
        var actionTracker: ActionTracker? = null
        var debugLogger: DebugLogger? = null
        var errorReporter: ErrorReporter? = null

        fun build(): WebResourceConfig = WebResourceConfig(this)
    }

    companion object {
        @JvmStatic
        fun newBuilder(): Builder = Builder()
    }
}
