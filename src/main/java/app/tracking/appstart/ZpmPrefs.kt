/*
 * Holds tracking state per instance, reading a private "zpm" preferences file from the application
 * when it is constructed.
 */
package app.tracking.appstart

import android.content.Context
import android.content.SharedPreferences
import com.ralsavex.zpm.ZPMManager

class ZpmPrefs() {
    private var prefs: SharedPreferences =
        ZPMManager.application().getSharedPreferences("zpm", Context.MODE_PRIVATE)
    /**
     * Defaults to true when the key was never stored.
     */
    private var firstTime = prefs.getBoolean("firstTime", true)

    val intervalMs = 500L

    var lastTime = 0L
    var params: Map<String, String>? = null

    fun validate(string: String) {
    }
}
