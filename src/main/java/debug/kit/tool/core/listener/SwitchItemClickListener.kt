package debug.kit.tool.core.listener

import android.view.View
import com.ralsavex.zzkit.core.ui.DebugKitAdapter

/**
 * 开关条目的整行点击：等同于点击它的开关
 */
class SwitchItemClickListener(private val holder: DebugKitAdapter.SwitchViewHolder) : View.OnClickListener {
    override fun onClick(v: View) {
        holder.switchView.performClick()
    }
}
