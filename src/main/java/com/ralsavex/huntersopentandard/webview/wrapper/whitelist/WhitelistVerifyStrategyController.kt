/*
 * In redirect mode, temporarily replaces WebContainer's global whitelist config with one that uses
 * UrlWhitelistValidator. The config saved at construction is restored once, either after a page
 * finishes or when the lifecycle owner is destroyed. The class acts as both a WebView client
 * delegate and a lifecycle observer so that either event can trigger the restore.
 */
package com.ralsavex.huntersopentandard.webview.wrapper.whitelist

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import app.webview.callback.WebViewClientDelegate
import app.webview.whitelist.WebLoadConfig
import app.webview.whitelist2.UrlWhitelistValidator
import com.ralsavex.huntersopentandard.webview.wrapper.data.WebViewRouterViewModel
import com.ralsavex.module.webview.container.WebContainer
import com.ralsavex.module.webview.container.widget.WebContainerLayout

/**
 * 用于控制白名单验证策略，在 onPageFinish 之后恢复到严格模式
 * 条件：重定向模式下重定向到非白名单页面
 */
class WhitelistVerifyStrategyController(private val viewModel: WebViewRouterViewModel) :
    WebViewClientDelegate(), DefaultLifecycleObserver {

    /**
     * Captured before init runs, so this is the original config that is restored later.
     */
    private val containerConfig: WebLoadConfig? = WebContainer.getWhitelistConfig()
    /**
     * True only when redirectMode is exactly true; a null value counts as false.
     */
    private val whitelistEnabled = viewModel.redirectMode == true

    init {
        // Without an original config nothing is swapped, and the restore below then does nothing.
        if (whitelistEnabled && containerConfig != null) {
            WebContainer.setWhitelistConfig(
                WebLoadConfig.WebLoadConfigBuilder()
                    .setLoadUrlStrategy(UrlWhitelistValidator())
                    .build()
            )
        }
    }

    override fun onPageFinished(webContainerLayout: WebContainerLayout, url: String?) {
        super.onPageFinished(webContainerLayout, url)
        applyVerifyStrategy()
    }

    /**
     * Makes the restore happen only once, even though page-finish and destroy both call it.
     */
    private var verified = false

    private fun applyVerifyStrategy() {
        if (whitelistEnabled && !verified) {
            containerConfig?.let {
                WebContainer.setWhitelistConfig(it)
                verified = true
            }
        }
    }

    override fun onDestroy(owner: LifecycleOwner) {
        // Restores on destroy in case no page ever finished.
        applyVerifyStrategy()
    }
}
