package app.dialog.keyboard

import android.content.Context
import android.graphics.Outline
import android.graphics.Path
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import android.view.ViewOutlineProvider
import android.widget.FrameLayout

/**
 * Content container of DialogStyleLayout: a FrameLayout whose children are clipped to rounded
 * corners, radii in px given clockwise from the top-left.
 */
class RoundFrameLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs) {

    private val radii = FloatArray(8)

    fun setCorners(topLeft: Int, topRight: Int, bottomRight: Int, bottomLeft: Int) {
        floatArrayOf(topLeft.toFloat(), topRight.toFloat(), bottomRight.toFloat(), bottomLeft.toFloat())
            .forEachIndexed { i, r -> radii[2 * i] = r; radii[2 * i + 1] = r }
        outlineProvider = object : ViewOutlineProvider() {
            override fun getOutline(view: View, outline: Outline) {
                val path = Path().apply {
                    addRoundRect(RectF(0F, 0F, view.width.toFloat(), view.height.toFloat()), radii, Path.Direction.CW)
                }
                outline.setPath(path)
            }
        }
        clipToOutline = true
        invalidateOutline()
    }
}
