package app.tracking.appstart

import android.content.Context
import android.content.SharedPreferences
import com.ralsavex.zpm.ZPMManager

class ZpmPrefs() {
    private var prefs: SharedPreferences =
        ZPMManager.application().getSharedPreferences("zpm", Context.MODE_PRIVATE)
    /**
     * Read once at construction; true when the private "zpm" preferences hold no value.
     */
    private var firstTime = prefs.getBoolean("firstTime", true)

    private val intervalMs = 500L

    private var lastTime = 0L
    private var params: Map<String, String>? = null

    fun validate(string: String) {
    }
}
