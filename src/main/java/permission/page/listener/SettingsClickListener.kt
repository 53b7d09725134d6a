/*
 * Settings button listener: reports a click event that carries the activity's permission list,
 * then opens the overlay permission settings or the general app settings page.
 */
package permission.page.listener

import android.view.View
import app.permission2.PermissionHelper
import app.privacy.scene.db.PermissionEvent
import com.ralsavex.module.privacy.permission.common.PermissionEventBus
import com.ralsavex.module.privacy.permission.page.PermissionSceneManagerActivity

/**
 * 设置按钮点击监听器
 */
class SettingsClickListener(private val activity: PermissionSceneManagerActivity) : View.OnClickListener {

    override fun onClick(v: View) {
        // 上报点击事件
        PermissionEventBus.dispatch(
            PermissionEvent.PermissionListEvent(
                "scene_permission_page_click_settings",
                activity.permissions!!
            )
        )
        // 打开系统设置页面
        if (activity.isSystemAlertWindow) {
            PermissionHelper.openOverlaySettings(activity)
        } else {
            PermissionHelper.openAppSettings(activity)
        }
    }
}
