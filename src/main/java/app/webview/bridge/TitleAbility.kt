package app.webview.bridge

/**
 * Marks an ability that works on the container's title bar.
 */
interface TitleAbility
