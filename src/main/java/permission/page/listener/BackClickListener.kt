/*
 * Back button listener that closes the scene manager activity it was built with, ignoring which
 * view was clicked.
 */
package permission.page.listener

import android.view.View
import com.ralsavex.module.privacy.permission.page.PermissionSceneManagerActivity

/**
 * 返回按钮点击监听器
 */
class BackClickListener(private val activity: PermissionSceneManagerActivity) : View.OnClickListener {

    override fun onClick(v: View) {
        // 直接关闭当前页面，返回上一级页面
        activity.finish()
    }
}
