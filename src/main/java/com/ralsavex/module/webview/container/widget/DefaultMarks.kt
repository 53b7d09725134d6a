/*
 * Returns a fresh, empty mutable set on each call, so callers never share one.
 */
package com.ralsavex.module.webview.container.widget

object DefaultMarks : () -> Set<String> {
    override fun invoke(): Set<String> {
        return mutableSetOf<String>()
    }
}
