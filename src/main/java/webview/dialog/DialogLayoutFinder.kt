/*
 * Finds the DialogStyleLayout that encloses a web container by walking up its parent chain, for
 * the dialog bridges that change that layout.
 */
package webview.dialog

import android.view.View
import android.view.ViewParent
import com.ralsavex.module.dialog_style_layout.DialogStyleLayout
import com.ralsavex.module.webview.container.widget.WebContainerLayout

object DialogLayoutFinder {

    /** 沿父视图链向上查找包裹当前容器的DialogStyleLayout，找不到时返回null */
    @JvmStatic
    fun findDialogLayout(webContainerLayout: WebContainerLayout): DialogStyleLayout? {
        var parent : ViewParent? = webContainerLayout.parent
        while (parent != null) {
            if (parent is DialogStyleLayout) {
                return parent
            }
            // A parent that is not a View, such as the view root, has no parent to read, so the
            // walk stops there and the method returns null.
            parent = if (parent is View) {
                parent.getParent()
            } else {
                null
            }
        }
        return null
    }
}
