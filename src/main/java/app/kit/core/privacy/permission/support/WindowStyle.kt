package app.kit.core.privacy.permission.support

import android.graphics.Color
import android.os.Build
import android.view.View
import android.view.Window

/**
 * 权限页面的窗口样式：白色状态栏，深色状态栏图标
 */
object WindowStyle {

    fun applyTo(window: Window) {
        window.statusBarColor = Color.WHITE
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            window.decorView.systemUiVisibility =
                window.decorView.systemUiVisibility or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        }
    }
}
