package app.webresource.report

import app.offline.common.api.ActionTracker
import app.offline.common.api.DebugLogger
import app.offline.common.api.ErrorReporter

/**
 * The callbacks the offline web resources report through, set when they are initialized.
 */
class ResourceCallbacks private constructor() {
    var actionTracker: ActionTracker? = null
    var debugLogger: DebugLogger? = null
    var errorReporter: ErrorReporter? = null

    object Holder {
        @JvmField
        val instance = ResourceCallbacks()
    }
}
