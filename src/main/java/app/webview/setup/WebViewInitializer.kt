/*
 * Boot step that builds the global WebConfig from the module's config and hands it to
 * WebResourceInitializer. Version, type and code name come from ModuleConfig extras. Cache and
 * offline are switched on and logging is off. WebViewSettings, ClassListProvider and a built
 * white-list config supply the delegates.
 */
package app.webview.setup

import f.k.f.c0.b.classes.ClassListProvider
import app.ui.errorhandler.WebViewSettings
import f.k.f.c0.b.whitelist.WhiteListConfigBuilder
import com.ralsavex.module.core.ModuleConfig
import app.module.registry.BootModule
import app.module.registry.BootStep
import app.webview.global.WebConfig
import app.webview.global.WebResourceInitializer
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

/** 初始化webview */
@BootModule(name = "WebView")
class WebViewInitializer : BootStep {
    override fun execute(config: ModuleConfig) {
        if (PatchProxy.proxy(arrayOf<Any?>(config), this, changeQuickRedirect, false, 4676,
                        arrayOf<Class<*>>(ModuleConfig::class.java), Void.TYPE).isSupported) {
            return
        }
        val builder = WebConfig.Builder()
                .setApplication(config.application)
        // Each extra is read with !! and a hard cast. A missing VERSION_CODE, VERSION_NAME, APP_T
        // or APP_CODE_NAME, or one of the wrong type, throws, and the web config is never built.
        builder.versionCode = config.getExtra("VERSION_CODE")!! as Int
        val baseBuilder = builder.setVersionName(config.getExtra("VERSION_NAME")!! as String)
                .setDebug(config.debug)
                .setType(config.getExtra("APP_T")!! as String)
                .setIdentifier(config.getExtra("APP_CODE_NAME")!! as String)
                .setBaseUrl("https://app.market.example")
        baseBuilder.cacheEnabled = true
        baseBuilder.offlineEnabled = true
        // APP_CODE_NAME feeds both the identifier and extraInfo.
        baseBuilder.extraInfo = config.getExtra("APP_CODE_NAME")!! as String
        baseBuilder.logEnabled = false
        val delegateBuilder = baseBuilder.setDelegateSet(WebViewSettings(""))
        delegateBuilder.pluginDelegate = ClassListProvider()
        val webConfig = delegateBuilder.setWhiteListConfig(WhiteListConfigBuilder.buildConfig()).build()

        WebResourceInitializer.initialize(webConfig)
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
