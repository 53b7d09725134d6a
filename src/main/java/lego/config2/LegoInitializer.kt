/*
 * Builds a LegoConfig for the Lego client log from fixed values, the module config's producer id,
 * the device id and the login state. It then passes the config to LegoManager's init with the
 * module context. A supported Robust redirect on execute skips all of this.
 */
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

@BootModule(dependencies = [ToolsInit::class, DeviceIdInitializer::class], name = "Lego")
class LegoInitializer : BootStep {

    override fun execute(config: ModuleConfig) {
        if (PatchProxy.proxy(arrayOf(config), this, changeQuickRedirect, false, 4448, arrayOf(ModuleConfig::class.java), Void.TYPE).isSupported) return
        val legoConfig = LegoConfig()
        legoConfig.appId = "shop"
        // A null value passes through the nullable cast, while a non-String value throws
        // ClassCastException.
        legoConfig.produceId = config.getValue("APP_LEGO_PRODUCTOR_ID") as String?
        legoConfig.channel = "unknown"
        legoConfig.encryptEnabled = false
        val device = DeviceHolder.instance
        legoConfig.deviceId = device.deviceId
        legoConfig.softVersion = "1.0.7"
        legoConfig.logEnable = false
        legoConfig.dataPoolLogEnable = false
        legoConfig.latitude = 0.0
        legoConfig.longitude = 0.0
        // Logged-in users are reported by user id; otherwise the device id also serves as the uid.
        legoConfig.uid = if (LoginManager.getInstance().isLoggedIn()) LoginManager.getInstance().getUserId() else device.deviceId
        legoConfig.reportImmediately = false
        // Defaults apply only where the new config left a field empty, so values set by
        // LegoConfig's constructor are kept.
        if (LogUtil.isEmpty(legoConfig.sendUrlOpenClient)) {
            legoConfig.sendUrlOpenClient = "https://lego.shop.example/v1/blood"
        }
        if (LogUtil.isEmpty(legoConfig.sendUrl)) {
            legoConfig.sendUrl = "https://lego.shop.example/v1/coke"
        }
        // Zero is treated as unset here.
        if (legoConfig.startTimestamp == 0L) {
            legoConfig.startTimestamp = 120000L
        }
        LegoManager.getInstance().init(config.context, legoConfig)

    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
