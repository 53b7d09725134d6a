package com.ralsavex.module.webview.container.widget

/**
 * Wraps a lambda as a named function type; invoking it just forwards the call.
 */
class InvokeNextAction(private val invokeNext: () -> Unit) : () -> Unit {
    override fun invoke() {
        invokeNext()
    }
}
