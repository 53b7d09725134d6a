/*
 * Keeps the content view's first child as tall as the window's visible frame. On every global
 * layout pass it reads that frame into the Rect owned by the AndroidBug5497Workaround it wraps,
 * and resizes the child only when the frame's bottom edge has moved. All state lives in that
 * workaround, which also attaches and detaches this listener.
 */
package webcontainer.plugins.layout

import android.view.ViewTreeObserver
import com.meituan.robust.PatchProxy

/**
 * 布局变化时按窗口可见区域调整内容高度
 */
class AndroidBug5497Listener(private val workaround: AndroidBug5497Workaround) :
    ViewTreeObserver.OnGlobalLayoutListener {

    override fun onGlobalLayout() {
        // If a loaded patch reports either guard call as supported, the patch has handled this
        // pass and the resize below is skipped.
        if (PatchProxy.proxy(
                arrayOf(workaround),
                null, AndroidBug5497Workaround.changeQuickRedirect,
                true,
                7753,
                arrayOf(AndroidBug5497Workaround::class.java),
                Void.TYPE
            ).isSupported
        ) {
            return
        }
        if (PatchProxy.proxy(
                emptyArray<Any>(),
                workaround, AndroidBug5497Workaround.changeQuickRedirect,
                false,
                7752,
                arrayOf<Class<*>>(),
                Void.TYPE
            ).isSupported
        ) {
            return
        }
        // Both values were fixed when the workaround was built, so a missing child or missing
        // params makes every pass a no-op.
        val child = workaround.contentChild ?: return
        val layoutParams = workaround.contentLayoutParams ?: return
        // The bottom edge is used directly as a height, which assumes the frame starts at y = 0.
        // For example, a 2000 px window with its lower 800 px covered gives a bottom of 1200, so
        // the child is set 1200 px tall.
        child.getWindowVisibleDisplayFrame(workaround.visibleFrame)
        val bottom = workaround.visibleFrame.bottom
        // requestLayout starts another layout pass and therefore another call here, and comparing
        // with the stored bottom stops that from looping. Because the stored value starts at 0,
        // the first pass with a nonzero bottom always writes the height.
        if (bottom != workaround.lastVisibleBottom) {
            workaround.lastVisibleBottom = bottom
            layoutParams.height = bottom
            child.requestLayout()
        }
    }
}
