package app.init

import app.module.registry.BootModule
import app.module.registry.BootStep
import app.privacy2.PrivacyInitializer
import com.ralsavex.module.core.ModuleConfig

/**
 * The privacy boot step (AbilityRegistry's PrivacyInit): sets up the permission database, the
 * stored usage scenes and the policy listener once, through PrivacyInitializer.
 */
@BootModule(dependencies = [ToolsInit::class], name = "Privacy")
class PrivacyInit : BootStep {
    override fun execute(config: ModuleConfig) {
        PrivacyInitializer.init(config.application)
    }
}
