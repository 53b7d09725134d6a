package app.localstorage

import android.content.Context

/**
 * Holds the table behind the web pages' native localStorage (see [LocalStorageItem]). The
 * LocalStorage boot step opens it; until then [dao] is null and the bridge calls store nothing.
 */
object LocalStorageConfigurator {

    @JvmStatic
    var dao: LocalStorageDao? = null
        private set

    @JvmStatic
    fun init(context: Context) {
        if (dao == null) {
            dao = LocalStorageDao(context.applicationContext)
        }
    }
}
