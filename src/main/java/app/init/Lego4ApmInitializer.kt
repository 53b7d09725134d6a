/*
 * Startup step that builds a LegoConfig from fixed values, the device id and the
 * APP_LEGO_PRODUCTOR_ID extra, then initialises LegoManager with that config and the application.
 */
package app.init

import app.device.DeviceHolder
import app.lego.LegoManager
import com.ralsavex.module.core.ModuleConfig
import app.module.registry.BootModule
import app.module.registry.BootStep
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.ralsavex.module.lego4apm.clientlog.LegoConfig

@BootModule(dependencies = [ToolsInit::class], name = "Lego4Apm")
class Lego4ApmInitializer : BootStep {
    override fun execute(config: ModuleConfig) {
        if (PatchProxy.proxy(arrayOf<Any>(config), this, changeQuickRedirect, false, 4422,
                        arrayOf<Class<*>>(ModuleConfig::class.java), Void.TYPE).isSupported) {
            return
        }
        // lego 上报配置，设备标识同时用作用户标识
        val legoConfig = LegoConfig.newBuilder()
                .setAppId("ralsavex")
                .setProduceId(config.getExtra("APP_LEGO_PRODUCTOR_ID") as String?)
                .setChannelId("unknown")
                .setUsePrivacyInfo(false)
                .setDeviceId(DeviceHolder.instance.deviceId)
                .setSoftwareVersion("1.0.7")
                .setLogEnable(false)
                .setDataPoolLogEnable(false)
                .setLocation(0.0, 0.0)
                .setUserId(DeviceHolder.instance.deviceId)
                .setReportImmediately(false)
                .build()
        // When the APP_LEGO_PRODUCTOR_ID extra is missing, the config carries null as the product
        // id. Privacy info and both logs are off, the location is fixed at 0.0, 0.0, and reports
        // are not sent immediately.
        LegoManager.getInstance().init(config.application, legoConfig)
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
