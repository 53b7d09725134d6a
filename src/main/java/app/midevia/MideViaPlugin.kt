/*
 * Boot step named "MideVia" whose execute does nothing; its annotation only lists ToolsInit,
 * DeviceIdInitializer and NetworkHeaderModule as its dependencies.
 */
package app.midevia

import app.init.DeviceIdInitializer
import app.init.ToolsInit
import app.network.header.NetworkHeaderModule
import com.ralsavex.module.core.ModuleConfig
import app.module.registry.BootModule
import app.module.registry.BootStep

@BootModule(
    name = "MideVia",
    dependencies = [
        ToolsInit::class,
        DeviceIdInitializer::class,
        NetworkHeaderModule::class,
    ]
)
class MideViaPlugin : BootStep {
    override fun execute(config: ModuleConfig) {
    }
}
