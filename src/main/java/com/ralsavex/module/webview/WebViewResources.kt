package com.ralsavex.module.webview

import com.ralsavex.huntersopentandard.R

/**
 * Resources of the web module.
 */
object WebViewResources {
    /**
     * Close icon of the loading dialog shown over a full background image.
     */
    @JvmField
    val webmodule_second_floor_dialog_close = R.drawable.webmodule_second_floor_dialog_close
}
