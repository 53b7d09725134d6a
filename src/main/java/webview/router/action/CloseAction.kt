/*
 * A single-method contract for closing a host page, which can be implemented as a lambda.
 */
package webview.router.action

fun interface CloseAction {
    fun close()
}
