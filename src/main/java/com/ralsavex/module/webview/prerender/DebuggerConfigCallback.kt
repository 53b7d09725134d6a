/*
 * Applies a config fetched in debug mode through WebPrerender.applyConfig, then runs the optional
 * completion callback.
 */
package com.ralsavex.module.webview.prerender

import android.app.Application

/**
 * 调试预渲染-获取Debug模式下配置数据回调
 */
class DebuggerConfigCallback(
    private val context: Application,
    private val onCompleted: (() -> Unit)?
) : Function1<PrerenderConfig?, Unit> {
    override fun invoke(config: PrerenderConfig?) {
        WebPrerender.applyConfig(context, config)
        onCompleted?.invoke()
    }
}
