package app.webview.bridge

/**
 * Marks a [app.webview.ability3.JsAbility] that the web container's bridge offers to pages.
 * The marked classes are listed in [BridgeAbilities] (there is no annotation processor).
 */
@Retention(AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.CLASS)
annotation class JsBridge
