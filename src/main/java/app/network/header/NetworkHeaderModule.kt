/*
 * Boot step that runs after storage, tools and device-ID setup. It seeds HeaderBuilder with config
 * and device values, then starts the PPU cache refresh.
 */
package app.network.header

import app.device.DeviceHolder
import app.init.DeviceIdInitializer
import app.init.StorageInit
import app.init.ToolsInit
import com.ralsavex.module.core.ModuleConfig
import app.module.registry.BootModule
import app.module.registry.BootStep
import app.sub.core.BuildInfo

@BootModule(
    name = "NetworkHeader管理",
    dependencies = [
        StorageInit::class,
        ToolsInit::class,
        DeviceIdInitializer::class,
    ]
)
internal class NetworkHeaderModule : BootStep {

    override fun execute(config: ModuleConfig) {
        val envMap = HashMap<String, String>()
        // Throws if APP_T or VERSION_NAME is missing from config. Only "t" survives header
        // building, because the other four keys are rewritten there.
        envMap["t"] = config.get<String>("APP_T")!!
        envMap["v"] = config.get<String>("VERSION_NAME")!!
        envMap["tk"] = DeviceHolder.instance.getDeviceId()
        envMap["brand"] = BuildInfo.instance.brand()
        envMap["model"] = BuildInfo.instance.model()
        HeaderHolder.HeaderBuilder.appendHeaders(envMap)

        HeaderHolder.startup()
    }
}
