/*
 * Shares one Gson instance for converting objects to and from JSON text, turning null input into
 * an empty string and parse failures into a logged null.
 */
package app.webview.ui

import androidx.annotation.RestrictTo
import com.google.gson.Gson
import app.util.LogUtil
import java.lang.reflect.Type

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
object JsonUtils {

    val gson = Gson()

    fun toJson(obj: Any?): String {
        return if (obj == null) "" else gson.toJson(obj)
    }

    fun <T> fromJson(json: String?, typeOfT: Type): T? {
        try {
            return gson.fromJson(json, typeOfT)
        } catch (throwable: Throwable) {
            LogUtil.logError("JsonUtils -> fromJson error", throwable)
        }
        return null
    }
}
