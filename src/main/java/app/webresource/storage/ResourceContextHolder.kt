package app.webresource.storage

import android.content.Context

/** The application context the offline web resources read files and preferences with. */
object ResourceContextHolder {
    @JvmStatic
    var context: Context? = null
}
