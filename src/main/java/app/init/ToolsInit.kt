package app.init

import app.module.registry.BootModule
import app.module.registry.BootStep
import com.meituan.robust.ChangeQuickRedirect
import com.ralsavex.module.core.ModuleConfig

/**
 * The root boot step: the device id, lifecycle, lego, login, network header and web view steps
 * list it as a dependency, so they run after it. Its own set-up work is not in this tree; the
 * tools it stood for set themselves up on first use.
 */
@BootModule(name = "Tools")
class ToolsInit : BootStep {
    override fun execute(config: ModuleConfig) {
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
