/*
 * Overlay that fills its whole area with the backgroundColor passed to the constructor, while any
 * children draw on top in the usual FrameLayout order. The fill paint is created lazily on first
 * draw and keeps that color; the default of 0 is fully transparent, so the fill is then invisible.
 */
package com.ralsavex.uilib.spotlight

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.util.AttributeSet
import android.widget.FrameLayout

import androidx.annotation.ColorInt

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

/**
 * Desc: 高亮View
 *
 */
internal class SpotlightView @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    @ColorInt backgroundColor: Int = 0
) : FrameLayout(
    context,
    attributeSet,
    0
) {

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    private val backgroundPaint by lazy {
        Paint().apply {
            color = backgroundColor
        }
    }

    private val shapePaint by lazy {
        Paint().apply {
            xfermode = PorterDuffXfermode(PorterDuff.Mode.CLEAR)
        }
    }

    init {
        // FrameLayout skips onDraw unless this flag is cleared, so without this line the fill
        // would never be painted.
        setWillNotDraw(false)
        // Renders the view and its children into an offscreen hardware layer.
        setLayerType(LAYER_TYPE_HARDWARE, null)
    }

    override fun onDraw(canvas: Canvas) {
        if (PatchProxy.proxy(arrayOf<Any>(canvas), this, changeQuickRedirect, false, 12571, arrayOf<Class<*>>(Canvas::class.java), Void.TYPE).isSupported) {
            return
        }
        super.onDraw(canvas)
        // Fills from the origin to the current width and height on every draw, so the fill follows
        // any resize.
        canvas.drawRect(0f, 0f, width.toFloat(), height.toFloat(), backgroundPaint)
    }
}
