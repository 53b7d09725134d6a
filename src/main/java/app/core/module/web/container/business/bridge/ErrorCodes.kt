package app.core.module.web.container.business.bridge

import app.webview.bridge.DebugInfoBase

/**
 * Result codes the container itself sends to pages; they lie in the range reserved for it.
 */
object ErrorCodes {
    /** A required parameter of the call is missing. */
    val MISSING_PARAM: DebugInfoBase = DebugInfoBase.Normal(-1000)
}
