/*
 * Boot step that configures the hybrid WebView layer once its declared dependencies have run,
 * including login initialisation. It builds one WebConfig from app metadata and the current login
 * session. It then copies the session token and uid into the shared whitelist session state.
 * Finally it initialises web resources with that config before loading prefetch and prerender
 * settings.
 */
package app.webview

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import app.init.ToolsInit
import app.routing.ZZRouterPlugin
import app.provider.LoginInitializer
import app.module.registry.BootModule
import app.module.registry.BootStep
import app.ui.errorhandler.WebViewSettings
import app.webview.global.WebConfig
import app.webview.global.WebResourceInitializer
import app.login.LoginManager
import f.k.f.c0.b.classes.ClassListProvider
import f.k.f.c0.b.whitelist.SessionState
import f.k.f.c0.b.whitelist.WhiteListConfigBuilder
import com.ralsavex.module.core.ModuleConfig
import com.ralsavex.module.webview.prefetch.WebPrefetch
import com.ralsavex.module.webview.prerender.WebPrerender

@BootModule(
    name = "WebView",
    dependencies = [ToolsInit::class, ZZRouterPlugin::class, LoginInitializer::class]
)
class WebViewConfigurator : BootStep {

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    override fun execute(config: ModuleConfig) {
        if (PatchProxy.proxy(arrayOf<Any?>(config), this, changeQuickRedirect, false, 4534,
                arrayOf<Class<*>>(ModuleConfig::class.java), Void.TYPE).isSupported) return
        val baseBuilder = WebConfig.Builder()
            .setApplication(config.application)
        // The hard casts on this line and on the builder calls below throw if a value is absent or
        // has another type, which stops the step. Only extraInfo's nullable cast accepts a missing
        // value.
        baseBuilder.versionCode = (config.getString("VERSION_CODE") as Number).toInt()
        val urlBuilder = baseBuilder
            .setVersionName(config.getString("VERSION_NAME") as String)
            .setDebug(config.isDebug)
            .setType(config.getString("APP_T") as String)
            .setIdentifier(config.getString("APP_CODE_NAME") as String)
            .setBaseUrl("https://app.example")
        urlBuilder.cacheEnabled = true
        urlBuilder.enableCrossDomain = true
        urlBuilder.extraInfo = config.getString("APP_CODE_NAME") as String?
        urlBuilder.hybridTinkerEnabled = false
        val delegateBuilder = urlBuilder.setDelegateSet(
            WebViewSettings(
                LoginManager.getInstance().ppu
            )
        )
        delegateBuilder.pluginDelegate = ClassListProvider()
        val webConfig = delegateBuilder.setWhiteListConfig(
            WhiteListConfigBuilder.DEFAULT.buildConfig()
        ).build()

        // The token and uid are read from LoginManager again here rather than taken from the built
        // config.
        SessionState.DEFAULT.setToken(LoginManager.getInstance().ppu)

        val uid = LoginManager.getInstance().uid
        SessionState.DEFAULT.setUid(uid)

        // Initialisation receives the finished config first. Prefetch and prerender loading follow
        // it, and the prerender call also takes the application.
        WebResourceInitializer.initialize(webConfig)
        WebPrefetch.loadPrefetchConfigIfNeed()
        WebPrerender.loadPrerenderConfigIfNeed(config.application)

    }

}
