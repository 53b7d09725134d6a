package app.webview.bridge

/**
 * Marks a parameter field the page must send; a call missing it is answered with an error.
 */
@Retention(AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.FIELD, AnnotationTarget.VALUE_PARAMETER, AnnotationTarget.PROPERTY)
annotation class BridgeField
