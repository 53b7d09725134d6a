/*
 * Forwards a row click to the supplied callback, passing the holder's layout position read at
 * click time rather than a stored index.
 */
package permission.page.listener

import android.view.View
import com.ralsavex.module.privacy.permission.page.PermissionItemViewHolder

/**
 * 权限条目点击监听器
 */
class PermissionItemClickListener(
    private val onItemClick: (Int) -> Unit,
    private val viewHolder: PermissionItemViewHolder
) : View.OnClickListener {

    override fun onClick(v: View) {
        onItemClick(viewHolder.layoutPosition)
    }
}
