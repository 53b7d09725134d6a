package app.webview.bridge

/**
 * An ability that may take over the container's close button; true means it handled it.
 */
interface CloseInterceptor {
    fun interceptClose(): Boolean
}
