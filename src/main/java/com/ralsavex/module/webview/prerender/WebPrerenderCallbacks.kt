/*
 * Keeps one shared, insertion-ordered set of prerender lifecycle callbacks; dispatchStart pauses
 * each callback and dispatchEnd releases each one.
 */
package com.ralsavex.module.webview.prerender

import androidx.annotation.RestrictTo
import app.web.prerender.PrerenderLifecycle
import java.util.LinkedHashSet

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
object WebPrerenderCallbacks {

    val callbacks: Set<PrerenderLifecycle> by lazy { LinkedHashSet<PrerenderLifecycle>() }

    fun dispatchEnd() {
        for (callback in callbacks) {
            // Each callback runs inside its own runCatching, so one that throws only prints its
            // trace and the loop goes on.
            runCatching { callback.release() }.onFailure { it.printStackTrace() }
        }
    }

    fun dispatchStart() {
        for (callback in callbacks) {
            runCatching { callback.pause() }.onFailure { it.printStackTrace() }
        }
    }
}
