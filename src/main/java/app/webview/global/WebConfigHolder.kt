package app.webview.global

import web.delegates.WebDelegateSet

object WebConfigHolder {
    // Must be assigned before the delegate set is read
    lateinit var pluginConfig: WebConfig

    /**
     * Throws UninitializedPropertyAccessException while pluginConfig is unassigned.
     */
    val delegateSet: WebDelegateSet
        get() = pluginConfig.webDelegateSet
}
