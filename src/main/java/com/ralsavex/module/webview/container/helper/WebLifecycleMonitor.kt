/*
 * Passes lifecycle events of a WebContainerLayout to a set of listeners shared across the process.
 * Listeners are registered by adding them to the live set from getCallbacks.
 */
package com.ralsavex.module.webview.container.helper

import androidx.annotation.RestrictTo
import androidx.lifecycle.Lifecycle
import com.ralsavex.module.webview.container.widget.WebContainerLayout

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
class WebLifecycleMonitor {
    @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
    fun interface LifecycleListener {
        fun onLifecycleEvent(webContainerLayout: WebContainerLayout, event: Lifecycle.Event)
    }

    companion object {
        private val callbacks = lazy { mutableSetOf<LifecycleListener>() }

        /**
         * Calls each listener on the caller's thread; an exception from one listener is printed
         * and skipped.
         */
        fun dispatchLifecycleEvent(webContainerLayout: WebContainerLayout, event: Lifecycle.Event) {
            for (callback in getCallbacks()) {
                runCatching {
                    callback.onLifecycleEvent(webContainerLayout, event)
                }.onFailure {
                    it.printStackTrace()
                }
            }
        }

        fun getCallbacks(): MutableSet<LifecycleListener> {
            return callbacks.value
        }
    }
}
