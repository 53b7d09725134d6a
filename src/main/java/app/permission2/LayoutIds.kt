package app.permission2

import com.ralsavex.huntersopentandard.R

/**
 * 权限页面用到的布局
 */
object LayoutIds {
    @JvmField val privacy_activity_permission_manager = R.layout.privacy_activity_permission_manager
    @JvmField val privacy_adapter_permission_item = R.layout.privacy_adapter_permission_item
    @JvmField val privacy_activity_permission_scene_manager = R.layout.privacy_activity_permission_scene_manager
    @JvmField val privacy_adapter_permission_scene_item = R.layout.privacy_adapter_permission_scene_item
}
