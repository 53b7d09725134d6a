package app.webview.bridge

/**
 * Marks an ability's request-code field; [wantCode] is the code asked for (0 to 9999).
 */
@Retention(AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.FIELD)
annotation class AbilityActivityRequestCode(val wantCode: Int = 0)
