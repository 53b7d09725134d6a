package app.webresource

import app.webresource.config.WebResourceConfig

/**
 * Holds the offline web-resource config once it is applied; initialized stays false until then.
 */
class WebResourceManager private constructor() {
    @Volatile
    var initialized = false

    var config: WebResourceConfig? = null

    var debugMode = false

    object Holder {
        @JvmField
        val instance = WebResourceManager()
    }
}
