package app.device2

import android.net.Uri

/** Query parameters of the urls a web page is opened with. */
object UriParams {

    /**
     * The value of [key] in the query of [uri], or null when it has none. A url that is not
     * hierarchical (such as "mailto:x") has no query, where [Uri.getQueryParameter] would throw.
     */
    @JvmStatic
    fun getQueryParameter(uri: Uri, key: String): String? {
        return if (uri.isHierarchical) uri.getQueryParameter(key) else null
    }
}
