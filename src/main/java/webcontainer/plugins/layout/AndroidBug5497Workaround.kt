/*
 * Holds the state shared with AndroidBug5497Listener: the content container's first child, its
 * layout params, one reusable Rect and the last bottom edge applied. Everything is captured once
 * from the activity at construction, so the activity's content must already be set.
 * registerLayoutListener attaches the single listener instance to that child's ViewTreeObserver,
 * and callers detach it through layoutListener.
 */
package webcontainer.plugins.layout

import android.app.Activity
import android.graphics.Rect
import android.view.View
import android.view.ViewGroup
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

/**
 * 将内容区的第一个子 View 高度调整为窗口可见区域的底部位置
 */
class AndroidBug5497Workaround(activity: Activity) {
    val contentView = activity.findViewById<View>(android.R.id.content) as ViewGroup
    /**
     * Null when the content container has no child yet, in which case registration and resizing
     * both do nothing.
     */
    val contentChild: View? = contentView.getChildAt(0)
    val contentLayoutParams: ViewGroup.LayoutParams? = contentChild?.layoutParams
    /**
     * Bottom edge applied by the most recent resize, 0 until the first one.
     */
    var lastVisibleBottom = 0
    val layoutListener = AndroidBug5497Listener(this)
    val visibleFrame = Rect()

    /**
     * 注册监听
     */
    fun registerLayoutListener() {
        if (PatchProxy.proxy(
                emptyArray<Any>(),
                this, changeQuickRedirect,
                false,
                7750,
                arrayOf<Class<*>>(),
                Void.TYPE
            ).isSupported
        ) {
            return
        }
        val viewTreeObserver = contentChild?.viewTreeObserver ?: return
        // Removing before adding lets this run again, as onResume does after hideBothBars has
        // already registered, without attaching the same listener twice.
        viewTreeObserver.removeOnGlobalLayoutListener(layoutListener)
        viewTreeObserver.addOnGlobalLayoutListener(layoutListener)
    }

    companion object {
        /**
         * Static patch slot read by every guard in this class and by the listener's guards. While
         * it is null, the guards report unsupported and the original code runs.
         */
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
