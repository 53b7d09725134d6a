package app.webview.bridge

/**
 * An ability that follows its container being attached to and detached from the window.
 */
interface BackPressAbility {
    fun onAttachedToWindow() {
    }

    fun onDetachedFromWindow() {
    }
}
