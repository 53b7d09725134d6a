package app.webview.bridge

/**
 * An ability told when its container becomes visible to the user or stops being so.
 */
interface LifecycleAbility {
    fun onVisibleChanged(visible: Boolean)
}
