/*
 * Runs as the boot step registered under the name LocalStorage, passing the application held in
 * the module config to LocalStorageConfigurator.init.
 */
package app.localstorage

import com.ralsavex.module.core.ModuleConfig
import app.module.registry.BootModule
import app.module.registry.BootStep
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

/**
 * [LocalStorageInitializer]
 *
 * @description webLocalStorage 初始化
 */
@BootModule(name = "LocalStorage")
class LocalStorageInitializer : BootStep {

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    override fun execute(config: ModuleConfig): Unit {
        // When PatchProxy reports the call as supported through changeQuickRedirect, execute
        // returns without initializing local storage.
        if (PatchProxy.proxy(arrayOf<Any?>(config), this, changeQuickRedirect, false, 7498, arrayOf<Class<*>>(ModuleConfig::class.java), Void.TYPE).isSupported) {
            return
        }
        LocalStorageConfigurator.init(config.application)
    }
}
