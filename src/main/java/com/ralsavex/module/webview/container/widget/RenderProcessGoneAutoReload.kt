/*
 * Suspends until the owner is resumed, then shows the error widget and starts its countdown with
 * an argument of 5 in the owner's lifecycle scope.
 */
package com.ralsavex.module.webview.container.widget

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.whenResumed
import kotlinx.coroutines.launch

suspend fun renderProcessGoneAutoReload(lifecycleOwner: LifecycleOwner, errorWidget: WebViewErrorWidget) {
    lifecycleOwner.whenResumed {
        errorWidget.show()
        errorWidget.apply {
            // Cancelling the earlier job first stops repeated calls from running two countdowns at
            // once.
            countdownDismissJob?.cancel()
            countdownDismissJob = lifecycleOwner.lifecycleScope.launch {
                autoReloadCountdown(5)
            }
        }
    }
}
