package app.webresource.storage

import android.content.SharedPreferences

/** The "ZZWebResource" preferences, created once when the offline web resources are initialized. */
class ResourcePrefs private constructor() {
    @Volatile
    var preferences: SharedPreferences? = null

    object Holder {
        @JvmField
        val instance = ResourcePrefs()
    }
}
