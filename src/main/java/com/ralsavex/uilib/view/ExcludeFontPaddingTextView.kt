/*
 * TextView that turns off the font's extra top and bottom padding and wraps every text it receives
 * in a CenteredLineHeightSpan covering the whole string. It extends HideIncompletelyTextView,
 * whose onDraw calls setText with the trimmed string. That trimmed text therefore also passes
 * through this override and is wrapped again.
 */
package com.ralsavex.uilib.view

import android.content.Context
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.util.AttributeSet

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

import app.ui.span.CenteredLineHeightSpan

/**
 * Desc:排除文字上下的空间
 *
 */
class ExcludeFontPaddingTextView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : HideIncompletelyTextView(context, attrs, defStyleAttr) {

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    init {
        includeFontPadding = false
    }

    override fun setText(text: CharSequence?, type: BufferType?) {
        if (PatchProxy.proxy(arrayOf(text, type), this, changeQuickRedirect, false, 13062, arrayOf(CharSequence::class.java, BufferType::class.java), Void.TYPE).isSupported) {
            return
        }
        // A patch can return the builder itself. Otherwise, null text stays null, and non-null
        // text is copied into a new builder, keeping its existing spans, before the span is added
        // from 0 to its length.
        val spannableResult = PatchProxy.proxy(arrayOf(text), this, changeQuickRedirect, false, 13063, arrayOf(CharSequence::class.java), SpannableStringBuilder::class.java)
        val spannable = if (spannableResult.isSupported) {
            spannableResult.result as SpannableStringBuilder?
        } else {
            text?.let {
                SpannableStringBuilder(text).apply {
                    setSpan(CenteredLineHeightSpan(this@ExcludeFontPaddingTextView), 0, text.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                }
            }
        }

        // Passes the wrapped text, with the caller's buffer type, to the parent implementation.
        super.setText(spannable, type)
    }


}
