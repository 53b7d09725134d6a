/*
 * Shows the container's progress and raises it from 10 to 90, pausing before each step.
 */
package com.ralsavex.module.webview.container.widget

import app.util.LogUtil

suspend fun WebContainerLayout.runPermissionProgress() {
    repeat(9) {
        LogUtil.delay(100)
        setProgressVisible(true)
        // `it` runs 0 to 8, so this sets 10, 20 … 90 and never 100.
        setProgress(10 * (it + 1))
    }
}
