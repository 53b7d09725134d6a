/*
 * Holds one nullable WebContainerConfig and exposes values derived from it. Most getters fall back
 * to an empty string, false or a default list while config is null. The application getter throws
 * instead, so config must be assigned before it is read. setWhitelistConfig writes into the
 * current config and then notifies WhiteListManager.
 */
package com.ralsavex.module.webview.container

import android.app.Application
import com.ralsavex.module.webview.container.buz.whitelist.WhiteListManager
import app.util.LogUtil
import app.pelretec.TaggedApmLogger
import lib.core.module.apm.logger.asApmLogger
import app.webview.WebContainerConfig
import app.webview.whitelist.WebLoadConfig
import app.webview.callback.WebDelegates
import app.webview.config2.DefaultWebConfig

object WebContainer {
    @JvmField
    var changeQuickRedirect: com.meituan.robust.ChangeQuickRedirect? = null

    @JvmField
    val instance: WebContainer = this

    @JvmField
    var debug: Boolean = false
    /**
     * Throws NullPointerException when config or its application is null.
     */
    val application: Application
        get() = config?.application!!
    @JvmField
    var config: WebContainerConfig? = null
    val baseUrl: String
        get() = config?.baseUrl ?: ""
    /**
     * When delegateSet is null, each read builds a new DefaultWebConfig from config, even if
     * config is null.
     */
    val webProvider: WebDelegates
        get() = config?.delegateSet ?: DefaultWebConfig(config)

    fun setWhitelistConfig(whitelistConfig: WebLoadConfig, clearPreWhiteListMemoryCache: Boolean = false) {
        val cfg = config
        // Without a config there is nowhere to store the whitelist, so the call only logs and
        // returns.
        if (cfg == null) {
            LogUtil.log(30, "WebContainer must be initialized")
            return
        }
        cfg.whitelistConfig = whitelistConfig
        // The manager is notified only after the new config is stored, and the clear flag is
        // passed through unchanged.
        WhiteListManager.instance.onWhitelistConfigChanged(clearPreWhiteListMemoryCache)
    }

    val homeUrl: String
        get() = config?.type ?: ""

    val whiteList: List<String>?
        get() = config?.headers ?: defaultWhiteList
    val isEnabled: Boolean
        get() = config?.enabled ?: false

    private val defaultWhiteList = mutableListOf<String>()


    val apmLogger: TaggedApmLogger
        get() = apmLoggerLazy

    val whitelistConfig: WebLoadConfig?
        get() = config?.whitelistConfig


    /**
     * The logger is created once, on the first apmLogger read.
     */
    private val apmLoggerLazy by lazy {
        "webContainer".asApmLogger()
    }
}
