package app.init

import app.module.registry.BootModule
import app.module.registry.BootStep
import com.meituan.robust.ChangeQuickRedirect
import com.ralsavex.module.core.ModuleConfig

/**
 * The storage boot step: the network header step lists it as a dependency, so it runs after it.
 * Its own set-up work is not in this tree; the stores set themselves up on first use.
 */
@BootModule(name = "Storage", dependencies = [ToolsInit::class])
class StorageInit : BootStep {
    override fun execute(config: ModuleConfig) {
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
