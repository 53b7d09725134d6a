package com.ralsavex.huntertools.utils

import app.util.LogUtil

/**
 * Writes this text to the debug log; used for the USB manager's step messages.
 */
internal fun String.trace() {
    LogUtil.d(this)
}
