package com.ralsavex.module.webview.container.buz.feconf

import com.meituan.robust.ChangeQuickRedirect

/**
 * Holds the web container's front-end config. No request for it is named in this app, so
 * [feConfig] keeps what was last set (none at start) and [update] has nothing to fetch.
 */
object FeConfigManager {
    @JvmField
    var changeQuickRedirect: ChangeQuickRedirect? = null

    @Volatile
    var feConfig: FeConfig? = null

    fun init() {
        update()
    }

    fun update() {
    }
}
