package app.util

import app.info.locator.ServiceLocator

/**
 * Exports the app's shared services to code outside the locator.
 */
object UtilExport {

    /**
     * The app's AppContext, as the locator holds it.
     */
    @JvmStatic
    val APP: Any?
        get() = ServiceLocator.appContext
}
