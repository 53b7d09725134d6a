package app.webview.bridge

/**
 * Marks an ability that starts activities for a result; its request codes are the fields marked
 * with [AbilityActivityRequestCode].
 */
interface ActivityResultAbility
