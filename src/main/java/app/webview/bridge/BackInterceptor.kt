package app.webview.bridge

/**
 * An ability that may take over the container's back; true means it handled it.
 */
interface BackInterceptor {
    fun onBackMayBeIntercept(): Boolean
}
