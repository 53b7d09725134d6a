/*
 * Builds an ID string from nanoseconds since boot. Two calls in the same nanosecond would return
 * equal IDs.
 */
package com.ralsavex.module.webview.container.widget

import android.os.SystemClock

/**
 * 以开机后经过的纳秒数生成唯一ID
 */
internal object UniqueIdInit : () -> String {
    override fun invoke(): String {
        return SystemClock.elapsedRealtimeNanos().toString()
    }
}
