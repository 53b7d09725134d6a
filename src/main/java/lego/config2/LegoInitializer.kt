package lego.config2

import app.init.DeviceIdInitializer
import app.init.ToolsInit
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.dortefen.lego.clientlog.LegoConfig
import app.device.DeviceHolder
import com.ralsavex.module.core.ModuleConfig
import app.module.registry.BootModule
import app.module.registry.BootStep
import lego.client.LegoManager
import app.login.LoginManager
import app.util.LogUtil

/**
 * Depends on ToolsInit and DeviceIdInitializer. The device id read below comes from DeviceHolder.
 */
@BootModule(dependencies = [ToolsInit::class, DeviceIdInitializer::class], name = "Lego")
class LegoInitializer : BootStep {

    override fun execute(config: ModuleConfig) {
        if (PatchProxy.proxy(arrayOf(config), this, changeQuickRedirect, false, 4448, arrayOf(ModuleConfig::class.java), Void.TYPE).isSupported) return
        val legoConfig = LegoConfig()
        legoConfig.a_4 = "shop"
        // The cast to String? passes a missing value through as null. A value that is not a String
        // throws ClassCastException.
        legoConfig.b = config.getValue("APP_LEGO_PRODUCTOR_ID") as String?
        legoConfig.c = "unknown"
        legoConfig.g = false
        val device = DeviceHolder.instance2
        legoConfig.f_3 = device.deviceId
        legoConfig.d = "1.0.7"
        legoConfig.k = false
        legoConfig.l = false
        legoConfig.i = 0.0
        legoConfig.j = 0.0
        // A logged-in user is identified by user id. Anyone else is identified by the device id.
        legoConfig.e_3 = if (LoginManager.getInstance().isLoggedIn()) LoginManager.getInstance().getUserId() else device.deviceId
        legoConfig.o = false
        // These endpoints are filled in only while they are still empty on this new config.
        if (LogUtil.isEmpty(legoConfig.m)) {
            legoConfig.m = "https://lego.shop.example/v1/blood"
        }
        if (LogUtil.isEmpty(legoConfig.n)) {
            legoConfig.n = "https://lego.shop.example/v1/coke"
        }
        // Zero counts as unset and is replaced with 120000.
        if (legoConfig.q == 0L) {
            legoConfig.q = 120000L
        }
        LegoManager.getInstance().init(config.context, legoConfig)

    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
