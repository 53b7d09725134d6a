package app.init

import app.module.registry.BootModule
import app.module.registry.BootStep
import app.network.okhttp.OkHttpManager
import com.meituan.robust.ChangeQuickRedirect
import com.ralsavex.module.core.ModuleConfig

/**
 * The network boot step: builds the app's default OkHttpClient, whose set-up runs every
 * IInitNetwork of the okhttp wrapper on its builder (NetworkInitializer adds the User-Agent
 * interceptor), so the steps that depend on it (Fresco) get a ready client.
 */
@BootModule(name = "Network")
class NetworkInit : BootStep {
    override fun execute(config: ModuleConfig) {
        OkHttpManager.getDefaultClient()
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
