/*
 * A FrameLayout with a solid black background whose touch handling claims every event it is
 * offered.
 */
package com.ralsavex.module.webview.container.delegate.default_

import android.content.Context
import android.view.MotionEvent
import android.widget.FrameLayout
import androidx.core.content.res.ResourcesCompat

internal class FullscreenHolder(context: Context) : FrameLayout(context) {
    init {
        // ResourcesCompat resolves the color through the theme on every API level.
        setBackgroundColor(
            ResourcesCompat.getColor(context.resources, android.R.color.black, context.theme)
        )
    }

    // Consumes every touch so nothing reaches the views underneath.
    override fun onTouchEvent(evt: MotionEvent): Boolean {
        return true
    }
}
