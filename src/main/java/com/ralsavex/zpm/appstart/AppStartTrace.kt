/*
 * Waits intervalMs, then on the main thread reports the stored launch params once and clears them
 * with lastTime. A later call finds params null and reports nothing.
 */
package com.ralsavex.zpm.appstart

import app.tracking.appstart.ZpmPrefs
import app.tracking2.ABReporter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

suspend fun ZpmPrefs.traceLaunch() {
    validate("trace before Delay")
    delay(intervalMs)
    validate("trace after Delay")
    withContext(Dispatchers.Main) {
        if (params != null) {
            validate("trace after Delay, before trace")
            ABReporter.report("AppStart", "Launch", LinkedHashMap(params!!))
            params = null
            lastTime = 0
            validate("trace after Delay, after trace")
        }
    }
}
