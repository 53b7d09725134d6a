/*
 * Opens the URI carried in an intent's data through UrlRouter: it parses the URI into a route bus,
 * sets jumpSource to 32, attaches WebLaunchCallback and jumps. A null intent or data returns
 * quietly, and any Throwable is caught and logged.
 */
package app.routing

import android.content.Context
import android.content.Intent
import app.router.UrlRouter
import app.util.LogUtil

object WebLaunchHandler {
    fun launchWebUrl(context: Context?, intent: Intent?) {
        try {
            val uri = intent?.data ?: return

            LogUtil.log(20, "[DoAppLaunchUtils] webLaunch url=$uri")

            val bus = UrlRouter.parse(uri)
            bus.jumpSource = 32
            bus.callback = WebLaunchCallback()
            bus.jump(context)
        } catch (err: Throwable) {
            LogUtil.logException("[DoAppLaunchUtils] webLaunch exception", err)
        }
    }
}
