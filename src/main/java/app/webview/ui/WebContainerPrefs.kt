/*
 * Keeps a process-wide SharedPreferences file for the container, created once by init from an
 * application context and read or written through null-safe helpers.
 */
package app.webview.ui

import android.content.Context
import android.content.SharedPreferences
import androidx.annotation.RestrictTo

/**
 * 需要持久保存的数据
 */
@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
object WebContainerPrefs {

    /**
     * Before init, reads return the default and writes are dropped.
     */
    private var prefs: SharedPreferences? = null

    fun init(appContext: Context) {
        // Later calls are ignored, so the first context passed in decides the file.
        if (prefs == null) {
            prefs = appContext.getSharedPreferences("WebContainer", Context.MODE_PRIVATE)
        }
    }

    //region boolean

    fun getBoolean(key: String?, defValue: Boolean): Boolean {
        return prefs?.getBoolean(key, defValue) ?: defValue
    }

    //endregion

    //region String

    fun getString(key: String?, defValue: String?): String? {
        return prefs?.getString(key, defValue) ?: defValue
    }

    fun putString(key: String?, value: String?) {
        // apply() writes asynchronously, so a read made right after sees the in-memory value.
        prefs?.edit()?.putString(key, value)?.apply()
    }

    //endregion
}
