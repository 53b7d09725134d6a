package com.ralsavex.module.webview.util

import android.graphics.Color

object ColorParser {
    /**
     * The colour [value] names ("#RRGGBB", "#AARRGGBB" or a colour name); [defaultValue] when it is
     * empty or not a colour.
     */
    fun parseColor(value: String?, defaultValue: String): Int {
        if (!value.isNullOrEmpty()) {
            try {
                return Color.parseColor(value)
            } catch (e: IllegalArgumentException) {
            }
        }
        return Color.parseColor(defaultValue)
    }
}
