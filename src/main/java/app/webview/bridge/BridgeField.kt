package app.webview.bridge

/**
 * Marks a parameter field the page must send; a call missing it is answered with an error.
 */
@Retention(AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.FIELD)
annotation class BridgeField
