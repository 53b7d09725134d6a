package app.ui.errorhandler

import android.content.Context
import app.router.UrlRouter
import web.delegates.RouteDelegate

/** Opens a url from a web page through the app's router, the params as string extras. */
class RouteNavigator : RouteDelegate {
    override fun openUrl(context: Context?, url: String, params: Map<String, String>?) {
        val bus = UrlRouter.parse(url)
        params?.forEach { (key, value) -> bus.putString(key, value) }
        bus.navigate(context)
    }
}
