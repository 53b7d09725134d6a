package com.ralsavex.zpm

import app.init.ToolsInit
import app.module.registry.BootModule
import app.module.registry.BootStep
import com.ralsavex.module.core.ModuleConfig
import page.res.ActivityAspect

/**
 * Starts page tracking: the base pages' lifecycle reaches ZPMManager from then on.
 */
@BootModule(dependencies = [ToolsInit::class], name = "ZPM")
class ZpmInitializer : BootStep {
    override fun execute(config: ModuleConfig) {
        ActivityAspect.activityListeners.add(ZPMManager.activityListener)
    }
}
