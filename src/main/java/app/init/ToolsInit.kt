package app.init

import app.module.registry.BootModule
import app.module.registry.BootStep
import com.meituan.robust.ChangeQuickRedirect
import com.ralsavex.huntertools.QualityInspectionTools
import com.ralsavex.module.core.ModuleConfig

/**
 * The root boot step: the device id, lifecycle, lego, login, network header and web view steps
 * list it as a dependency, so they run after it. It starts the inspection tools, which hand the
 * Application to the shared AppContext (AppInitializer) before those steps read it; the token and
 * channel are the ones the app's own check traces send ("tk", "channel").
 */
@BootModule(name = "Tools")
class ToolsInit : BootStep {
    override fun execute(config: ModuleConfig) {
        QualityInspectionTools.init(config.application, "YOUR_TRACE_TK", "hunter_open")
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
