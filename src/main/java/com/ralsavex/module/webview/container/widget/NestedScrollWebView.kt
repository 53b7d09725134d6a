package com.ralsavex.module.webview.container.widget

import android.content.Context
import android.util.AttributeSet
import android.webkit.WebView

/**
 * The container's default WebView; it passes its scrolls on to nested-scrolling parents.
 */
open class NestedScrollWebView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : WebView(context, attrs) {
    init {
        isNestedScrollingEnabled = true
    }
}
