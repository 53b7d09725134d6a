/*
 * Startup step that reads the device id from DeviceHolder and does nothing else unless a patch
 * replaces execute.
 */
package app.init

import app.device.DeviceHolder
import com.ralsavex.module.core.ModuleConfig
import app.module.registry.BootModule
import app.module.registry.BootStep
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

@BootModule(dependencies = [ToolsInit::class], name = "代码覆盖率")
class CodeCoverageInitializer : BootStep {
    override fun execute(config: ModuleConfig) {
        if (PatchProxy.proxy(arrayOf<Any>(config), this, changeQuickRedirect, false, 4423,
                arrayOf<Class<*>>(ModuleConfig::class.java), Void.TYPE).isSupported) {
            return
        }

        val application = config.application
        // The value is discarded, so any effect comes from obtaining DeviceHolder.instance and
        // running its deviceId getter.
        DeviceHolder.instance.deviceId
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
