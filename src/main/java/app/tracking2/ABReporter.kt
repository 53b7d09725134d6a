/*
 * Writes an action log entry through ActionLogWriter, with the given action and label, a fixed "-"
 * field and the params map.
 */
package app.tracking2

import com.ralsavex.zpm.ZPMManager
import lego.client.ActionLogWriter

object ABReporter {
    fun report(action: String?, label: String?, paramsMap: MutableMap<String, String>) {
        // Changes the caller's map in place, and only when abContent() is non-null.
        ZpmCompat.abContent()?.let { paramsMap["ABContent"] = it }
        ActionLogWriter.writeActionLog(
            ZPMManager.application(), action, label, "-", paramsMap
        )
    }
}
