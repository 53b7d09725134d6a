/*
 * TextView that, when hide is true, cuts characters from the end of its text until the text fits
 * on one line within the width left after start and end padding, and then draws. hide is read from
 * the hideIncompletelyVisible attribute and defaults to false. The check runs on every draw.
 */
package com.ralsavex.uilib.view

import android.content.Context
import android.graphics.Canvas
import android.util.AttributeSet

import androidx.appcompat.widget.AppCompatTextView

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

import com.ralsavex.uilib.R

open class HideIncompletelyTextView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : AppCompatTextView(context, attrs, defStyleAttr) {

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    var hide = false

    init {
        context.obtainStyledAttributes(attrs, R.styleable.HideIncompletelyTextView).apply {
            hide = getBoolean(R.styleable.HideIncompletelyTextView_hideIncompletelyVisible, false)
        }.recycle()
    }

    override fun onDraw(canvas: Canvas) {
        if (PatchProxy.proxy(arrayOf<Any>(canvas), this, changeQuickRedirect, false, 13065, arrayOf<Class<*>>(Canvas::class.java), Void.TYPE).isSupported) {
            return
        }
        if (hide) {
            var curStr = text.toString()
            // Example: with 100px of free width and text measuring 120px, the last character is
            // dropped again and again until the text measures at most 100px or the string is
            // empty.
            while (curStr.isNotEmpty() && paint.measureText(curStr) > measuredWidth - paddingStart - paddingEnd) {
                curStr = curStr.substring(0, curStr.length - 1)
            }
            // setText is called only when the text actually changed. The plain shortened string
            // replaces the old text, so spans are lost, and dropped characters do not come back if
            // the view later gets wider.
            if (text.toString() != curStr) {
                setText(curStr)
            }
        }
        super.onDraw(canvas)
    }
}
