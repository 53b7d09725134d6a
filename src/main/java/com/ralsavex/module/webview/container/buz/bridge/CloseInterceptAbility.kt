package com.ralsavex.module.webview.container.buz.bridge

import app.webview.bridge.CloseInterceptor

/**
 * An ability that may take over the container's close button; true means it handled it. The
 * container asks it as a [CloseInterceptor].
 */
interface CloseInterceptAbility : CloseInterceptor {
    fun onCloseMayBeIntercept(): Boolean

    override fun interceptClose(): Boolean = onCloseMayBeIntercept()
}
