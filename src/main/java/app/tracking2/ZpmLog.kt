package app.tracking2

import app.util.LogUtil

/**
 * Debug log of page tracking (ZPM) events.
 */
object ZpmLog {
    fun log(message: String) {
        LogUtil.d("ZPM $message")
    }
}
