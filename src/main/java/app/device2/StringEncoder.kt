package app.device2

import android.webkit.URLUtil
import java.net.URLEncoder

object StringEncoder {

    /** The value URL-encoded as UTF-8, so it travels safely in a callback's parameters. */
    fun encode(value: String): String = try {
        URLEncoder.encode(value, "UTF-8")
    } catch (e: Exception) {
        value
    }

    /** Whether the string is a URL the system can open (null is not). */
    fun isValidUrl(url: String?): Boolean = URLUtil.isValidUrl(url)
}
