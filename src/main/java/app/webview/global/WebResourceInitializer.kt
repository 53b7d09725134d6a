/*
 * Wires up the web container, its offline-resource layer and its JS abilities from one WebConfig,
 * and can be called again to apply a new config. Each call first stores the config in shared
 * holders. It then builds a resource config and installs it into the process-wide
 * WebResourceManager, ResourcePrefs and ResourceCallbacks singletons, but only until the manager
 * is flagged initialized. Ability classes and activity lifecycle callbacks are registered once per
 * process through their flags. Cookie watching, front-end config and running-cache cleanup run on
 * every call.
 */
package app.webview.global

import android.content.Context
import androidx.webkit.WebViewCompat
import app.annotation.AnnotatedClassIndex
import app.webcontainer.CallbackHolder
import app.webcontainer.CallerHolder
import app.webcontainer.ContainerErrorReporter
import app.webcontainer.feature.bridge.AbilityBridge
import app.webview.bridge.BridgeRegistry
import app.webview.ability3.JsAbility
import com.ralsavex.module.webview.container.AppContextHolder
import app.webresource.WebResourceManager
import app.webresource.config.WebResourceConfig
import app.skeleton.impl.LogErrorReporter
import app.skeleton.impl.LogcatDebugLogger
import app.skeleton.impl.PageActionLogger
import app.webresource.report.ResourceCallbacks
import app.webresource.storage.ResourceContextHolder
import app.webresource.storage.ResourcePrefs
import app.webview.ability2.PageStackCallbacks
import web.runningcache.RunningCache
import app.device2.FileUtils
import com.ralsavex.module.webview.common.ability.app.callback.PageStackAbility
import com.ralsavex.module.webview.common.init.PageShowPrerender
import com.ralsavex.module.webview.container.WebContainer
import com.ralsavex.module.webview.container.buz.cookie.WebCookieChangeDetector
import com.ralsavex.module.webview.container.buz.feconf.FeConfigManager
import com.ralsavex.module.webview.container.buz.whitelist.WhiteListManager
import com.ralsavex.module.webview.container.helper.WebLifecycleMonitor
import com.ralsavex.module.zzwebresource.common.exception.ZZWebResourceRuntimeException
import java.io.File

object WebResourceInitializer {
    fun initialize(config: WebConfig) {
        // Stored before anything that can throw, so the new config is visible even if a later step
        // fails.
        WebConfigHolder.pluginConfig = config
        // 之前已有配置，说明是重复初始化
        val reinitialized = WebContainer.config != null
        WebContainer.config = config
        WebContainer.debug = config.debug
        AppContextHolder.init(config.application)

        // 组装离线资源配置
        val builder = WebResourceConfig.newBuilder()
        builder.application = config.application
        builder.debugMode = WebContainer.debug
        builder.actionTracker = CallbackHolder
        builder.debugLogger = CallerHolder
        builder.errorReporter = ContainerErrorReporter()
        val resourceConfig = builder.build()

        if (!WebResourceManager.Holder.instance.initialized) {
            if (resourceConfig == null || resourceConfig.application == null) {
                throw ZZWebResourceRuntimeException("\u521d\u59cb\u5316\u53c2\u6570\u9519\u8bef!!!")
            }
            val applicationContext = resourceConfig.application.applicationContext
            ResourceContextHolder.context = applicationContext
            // Double-checked locking on the holder class creates the preferences at most once,
            // even if several threads get here together.
            if (ResourcePrefs.Holder.instance.preferences == null) {
                synchronized(ResourcePrefs.Holder::class.java) {
                    if (ResourcePrefs.Holder.instance.preferences == null) {
                        ResourcePrefs.Holder.instance.preferences =
                            applicationContext.getSharedPreferences("ZZWebResource", Context.MODE_PRIVATE)
                    }
                }
            }

            // 未提供的回调使用默认实现
            val callbacks = ResourceCallbacks.Holder.instance
            // Each callback is copied as given and then replaced only when it is null, so a
            // supplied implementation always wins over the default.
            val actionTracker = resourceConfig.actionTracker
            callbacks.actionTracker = actionTracker
            val debugLogger = resourceConfig.debugLogger
            callbacks.debugLogger = debugLogger
            val errorReporter = resourceConfig.errorReporter
            callbacks.errorReporter = errorReporter
            if (actionTracker == null) {
                callbacks.actionTracker = PageActionLogger()
            }
            if (debugLogger == null) {
                callbacks.debugLogger = LogcatDebugLogger()
            }
            if (errorReporter == null) {
                callbacks.errorReporter = LogErrorReporter()
            }

            // Marking the manager initialized makes every later call skip this block and keep this
            // first resource config.
            val manager = WebResourceManager.Holder.instance
            manager.config = resourceConfig
            manager.initialized = true
            manager.debugMode = resourceConfig.debugMode
        }

        // 注册带注解的 Ability，只执行一次
        val abilitiesRegistered = BridgeRegistry.initialized
        if (!abilitiesRegistered.get()) {
            // The flag is set before the scan, so if a debug check throws partway through, a later
            // call does not scan again.
            abilitiesRegistered.set(true)
            // Abilities are grouped by the bridge class named in their annotation; for example,
            // classes A and B both annotated with bridge X give bridgeMap[X] = [A, B].
            val abilityClasses = AnnotatedClassIndex.find(AbilityBridge::class.java)
            if (abilityClasses != null) {
                for (abilityClass in abilityClasses) {
                    if (JsAbility::class.java.isAssignableFrom(abilityClass)) {
                        @Suppress("UNCHECKED_CAST")
                        val ability = abilityClass as Class<out JsAbility>
                        val bridgeClass = ability.getAnnotation(AbilityBridge::class.java)?.bridge
                        if (bridgeClass != null) {
                            val classMap = BridgeRegistry.instance
                            var abilities = classMap.bridgeMap[bridgeClass]
                            if (abilities == null) {
                                abilities = ArrayList()
                                classMap.bridgeMap[bridgeClass] = abilities
                            }
                            // A repeated class is never added twice; it throws in debug builds and
                            // is skipped silently otherwise.
                            if (!abilities.contains(ability)) {
                                abilities.add(ability)
                            } else if (WebContainer.debug) {
                                throw IllegalStateException("abilityClass $ability is duplicate")
                            }
                        }
                    } else {
                        // A class that is not a JsAbility fails fast in debug builds; otherwise it
                        // is logged and left unregistered.
                        val name = abilityClass.name
                        if (WebContainer.debug) {
                            throw IllegalArgumentException("$name not extend AbilityForJs or AbilityForWeb")
                        }
                        WebContainer.webProvider.logger.warn("WebContainer", "$name not extend AbilityForWeb")
                    }
                }
            }
        }

        try {
            // Any Throwable from the WebView provider lookup is swallowed so that initialization
            // goes on; only a null result is reported.
            if(WebViewCompat.getCurrentWebViewPackage(config.application) ==null){
                WebContainer.apmLogger.report("noneWebViewPackage")
            }
        } catch (ignored: Throwable) {
        }

        if (reinitialized) {
            // Runs only when a config already existed before this call; a first call leaves the
            // whitelist state as it is.
            WhiteListManager.manager.isEnabled = true
        }

        // 配置了 cookie 监听时，重新挂载生命周期回调
        val cookieChangeConfig = config.cookieChangeConfig
        if (cookieChangeConfig != null) {
            val detector = WebCookieChangeDetector
            detector.config = cookieChangeConfig
            // Removing the detector first stops it from being added twice across calls. A config
            // with no inspected names leaves it removed.
            WebLifecycleMonitor.getCallbacks().remove(detector)
            // Each page's detector starts its own baseline when the page is created.
            if (detector.config.inspectingNames.isNotEmpty()) {
                WebLifecycleMonitor.getCallbacks().add(detector)
            }
        }
        FeConfigManager.init()

        // compareAndSet makes sure the page-stack callbacks are registered only once, however
        // often initialize runs.
        if (PageStackAbility.initialized.compareAndSet(false, true)) {
            config.application.registerActivityLifecycleCallbacks(PageStackCallbacks())
        }
        if (PageShowPrerender.registered.compareAndSet(false, true)) {
            config.application.registerActivityLifecycleCallbacks(PageShowPrerender.lifecycleCallbacks)
        }
        // 清理缓存
        FileUtils.deleteRecursively(File(RunningCache.runningCachePath));
    }
}
