/*
 * Click listener that finishes the permission manager activity it holds; the clicked view itself
 * is ignored.
 */
package permission.page.listener

import android.view.View
import com.ralsavex.module.privacy.permission.page.PermissionManagerActivity

/**
 * 关闭页面点击监听器
 */
class FinishActivityClickListener(private val activity: PermissionManagerActivity) : View.OnClickListener {

    override fun onClick(v: View) {
        activity.finish()
    }
}
