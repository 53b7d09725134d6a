package web.delegates

import android.content.Context

/** Opens a page url from a web page, with the values handed on to the next page. */
interface RouteDelegate {
    fun openUrl(context: Context?, url: String, params: Map<String, String>?)
}
