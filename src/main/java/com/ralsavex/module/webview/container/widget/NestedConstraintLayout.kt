package com.ralsavex.module.webview.container.widget

import android.content.Context
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout

/**
 * ConstraintLayout that takes part in nested scrolling, so a scrolling parent sees the scrolls of
 * the web page inside it.
 */
open class NestedConstraintLayout @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {
    init {
        isNestedScrollingEnabled = true
    }
}
