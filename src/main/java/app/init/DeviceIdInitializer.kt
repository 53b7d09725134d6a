/*
 * Startup step, listed with ToolsInit as a dependency, that asks DeviceHolder to resolve the
 * unique device id.
 */
package app.init

import app.device.DeviceHolder
import com.ralsavex.module.core.ModuleConfig
import app.module.registry.BootModule
import app.module.registry.BootStep
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

@BootModule(dependencies = [ToolsInit::class], name = "生成DeviceId")
class DeviceIdInitializer : BootStep {
    override fun execute(config: ModuleConfig) {
        if (PatchProxy.proxy(arrayOf<Any>(config), this,
                        changeQuickRedirect, false, 4420, arrayOf<Class<*>>(ModuleConfig::class.java), Void.TYPE).isSupported) {
            return
        }

        // Passes true to resolveUniqueId and ignores any result, so the call matters only for what
        // DeviceHolder itself does.
        DeviceHolder.instance.resolveUniqueId(true)
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
