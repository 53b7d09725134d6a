package app.device2

import android.graphics.Color
import android.os.Build
import android.view.View
import android.view.Window
import android.view.WindowManager

/** The status bar height in px, measured once; negative until then. */
object StatusBarHelper {
    @JvmStatic
    var statusBarHeight = -1

    /** Dark status bar text needs API 23. */
    val isDarkModeSupported: Boolean
        get() = Build.VERSION.SDK_INT >= Build.VERSION_CODES.M

    /** Lays the page out under the status bar and makes the bar transparent. */
    fun setTransparentStatusBar(window: Window?) {
        window ?: return
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        window.decorView.systemUiVisibility = window.decorView.systemUiVisibility or
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
        window.statusBarColor = Color.TRANSPARENT
    }

    /** Dark (true) or light status bar text; nothing where the system has no dark text. */
    fun setStatusBarDarkText(window: Window?, dark: Boolean) {
        if (window == null || !isDarkModeSupported) return
        val flags = window.decorView.systemUiVisibility
        window.decorView.systemUiVisibility = if (dark) flags or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        else flags and View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR.inv()
    }
}
