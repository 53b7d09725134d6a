package com.ralsavex.module.webview.common.util

import android.app.ActivityManager
import android.content.Context
import android.os.Environment
import android.os.StatFs
import androidx.core.app.NotificationManagerCompat
import com.ralsavex.module.webview.container.WebContainer

/**
 * Device facts a page asks for: memory, storage size and whether the app may notify.
 */
object DeviceUtil {

    /** The system's memory figures; null when they cannot be read. */
    fun memoryInfo(): ActivityManager.MemoryInfo? = try {
        ActivityManager.MemoryInfo().also {
            (WebContainer.application.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager).getMemoryInfo(it)
        }
    } catch (e: Exception) {
        null
    }

    /** Bytes of the data partition; 0 when it cannot be read. */
    fun romSize(): Long = try {
        val statFs = StatFs(Environment.getDataDirectory().path)
        statFs.blockCountLong * statFs.blockSizeLong
    } catch (e: Exception) {
        0L
    }

    /** Whether the user lets the app show notifications. */
    fun isPushEnabled(): Boolean = NotificationManagerCompat.from(WebContainer.application).areNotificationsEnabled()
}
