/*
 * A line-height span that shrinks a line's font metrics to fit the text's actual glyph bounds,
 * centering the text when there is room. chooseHeight measures the glyphs with the owning view's
 * paint and then trims ascent and descent evenly. When even trimming would cut into the glyphs, it
 * instead anchors the line to the glyph top or bottom, whichever lies closer to its metric line.
 */
package app.ui.span

import android.graphics.Paint
import android.graphics.Rect
import android.text.style.LineHeightSpan
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.ralsavex.uilib.view.ExcludeFontPaddingTextView

class CenteredLineHeightSpan internal constructor(private val textView: ExcludeFontPaddingTextView) :
    LineHeightSpan {

    override fun chooseHeight(
        text: CharSequence,
        start: Int,
        end: Int,
        spanstartv: Int,
        lineHeight: Int,
        fm: Paint.FontMetricsInt
    ) {
        if (PatchProxy.proxy(
                arrayOf(
                    text,
                    Integer.valueOf(start),
                    Integer.valueOf(end),
                    Integer.valueOf(spanstartv),
                    Integer.valueOf(lineHeight),
                    fm
                ),
                this,
                changeQuickRedirect,
                false,
                13064,
                arrayOf(
                    CharSequence::class.java,
                    Integer.TYPE,
                    Integer.TYPE,
                    Integer.TYPE,
                    Integer.TYPE,
                    Paint.FontMetricsInt::class.java
                ),
                Void.TYPE
            ).isSupported
        ) {
            return
        }
        val rect = Rect()
        // This measures the whole text, not just start to end. rect.top is negative above the
        // baseline, like fm.ascent.
        textView.paint.getTextBounds(text.toString(), 0, text.length, rect)

        val fontHeight = fm.descent - fm.ascent
        // The target height is never below the view's text size in pixels.
        val textHeight = Math.max(textView.textSize.toInt(), rect.bottom - rect.top)
        // The top gap runs from ascent to glyph top and the bottom gap from glyph bottom to
        // descent; the smaller one caps how much can be trimmed evenly.
        val topPadOrBottomPad = Math.min(
            Math.abs(fm.ascent - rect.top),
            fm.descent - rect.bottom
        )
        // Example: ascent -30, descent 10, text size 24 and glyph bounds -22 to 4 give fontHeight
        // 40, textHeight 26, paddingSize 7 and gaps 8 and 6. 7 is not below 6 and 8 is not below
        // 6, so the last branch sets descent 4 and ascent -22.
        val paddingSize = (fontHeight - textHeight) / 2
        if (paddingSize < topPadOrBottomPad) {
            // 均分 Padding
            fm.ascent = fm.ascent + paddingSize
            fm.descent = fm.descent - paddingSize
        } else if (Math.abs(fm.ascent - rect.top) < fm.descent - rect.bottom) {
            // 文字靠近上方，以文字顶部为准
            fm.ascent = rect.top
            fm.descent = fm.ascent + textHeight
        } else {
            // 文字靠近下方，以文字底部为准
            fm.descent = rect.bottom
            fm.ascent = fm.descent - textHeight
        }
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

}
