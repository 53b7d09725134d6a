/*
 * Moves or shrinks a dialog layout's container so it stays above the soft keyboard and navigation
 * bar, and undoes this when the keyboard hides. The keyboard callback acts only while the layout's
 * visibilityState is 18: showing calls layoutAboveKeyboard and hiding calls restoreNormalLayout.
 * The show path either translates the container upward or re-anchors it to the parent top with a
 * smaller height. The hide path restores the anchors the layout stores and clears any translation.
 */
package app.dialog.keyboard

import android.app.Activity
import androidx.constraintlayout.widget.ConstraintLayout
import app.info.locator.ServiceLocator
import cn.dreamtobe.kpswitch.util.KeyboardUtil
import com.ralsavex.module.dialog_style_layout.DialogStyleLayout

class KeyboardLayoutAdjuster(val layout: DialogStyleLayout) : KeyboardUtil.OnKeyboardShowingListener {
    override fun onKeyboardShowing(isVisible: Boolean) {
            // 只在状态值为 18 时根据键盘显示情况调整布局
            if (layout.visibilityState == 18) {
                if (isVisible) {
                    layoutAboveKeyboard()
                } else {
                    restoreNormalLayout()
                }
            }
    }

    private fun layoutAboveKeyboard() {
        val keyboardHeight = KeyboardUtil.getKeyboardHeight(layout.context)
        val navigationBarHelper = ServiceLocator.navigationBar
        val activity = layout.context as? Activity
        // 只有宿主 Activity 的窗口带导航栏时才计入导航栏高度
        val navBarHeight = if (activity != null && navigationBarHelper.hasNavigationBar(activity.window)) {
            navigationBarHelper.getNavigationBarHeight()
        } else {
            0
        }
        // How far the container's bottom would sit under the keyboard plus navigation bar. For
        // example, height 2000, container bottom 1900, keyboard 800 and nav bar 100 give an
        // overflow of 800.
        val overflow = layout.container.bottom + keyboardHeight - layout.height + navBarHeight
        // Zero or a negative overflow means the container already clears the keyboard, so nothing
        // is changed.
        if (overflow <= 0) {
            return
        }
        // Shifting is chosen only when the space above the container covers the overflow, so its
        // top stays inside the parent; a top of 900 with overflow 800 translates by -800, while a
        // top of 500 falls to resizing.
        if (layout.container.top >= overflow) {
            // container 的总高度比键盘 + 导航栏的高度高，只需要把整体向上平移即可。
            layout.container.translationY = -overflow.toFloat()
        } else {
            // 将 container 的高度缩小为父布局高度减去键盘和导航栏的高度
            val params = layout.container.layoutParams as ConstraintLayout.LayoutParams
            params.topToTop = ConstraintLayout.LayoutParams.PARENT_ID
            params.bottomToBottom = ConstraintLayout.LayoutParams.UNSET
            params.height = layout.height - keyboardHeight - navBarHeight
            // With this margin the shrunk box ends at parent height minus keyboard height: 2000 -
            // 800 - 100 = 1100 tall, running from 100 to 1200.
            params.topMargin = navBarHeight
            layout.container.layoutParams = params
        }
    }

    private fun restoreNormalLayout() {
        val params = layout.container.layoutParams as ConstraintLayout.LayoutParams
        params.topToTop = layout.containerTopToTop
        params.bottomToBottom = layout.containerBottomToBottom
        // Height 0 is ConstraintLayout's match-constraints size, so the restored anchors set the
        // height again; translation is reset too because either show path may have been taken.
        params.height = 0
        params.topMargin = 0
        layout.container.layoutParams = params
        layout.container.translationY = 0f
    }
}
