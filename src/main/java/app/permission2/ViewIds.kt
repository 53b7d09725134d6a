package app.permission2

import com.ralsavex.huntersopentandard.R

/**
 * 权限页面用到的控件 id
 */
object ViewIds {
    @JvmField val title_bar_back = R.id.title_bar_back
    @JvmField val title_bar_title = R.id.title_bar_title
    @JvmField val permission_list = R.id.permission_list
    @JvmField val permission_line = R.id.permission_line
    @JvmField val permission_name = R.id.permission_name
    @JvmField val permission_description = R.id.permission_description
    @JvmField val permission_detail_container = R.id.permission_detail_container
    @JvmField val permission_status = R.id.permission_status
    @JvmField val permission_scene_list = R.id.permission_scene_list
    @JvmField val permission_switch = R.id.permission_switch
}
