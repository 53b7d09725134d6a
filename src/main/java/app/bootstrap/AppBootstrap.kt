/*
 * Builds one module configuration from the given Application, with debug off and a fixed set of
 * named parameters, and hands it to ModuleManager.
 */
package app.bootstrap

import android.app.Application
import com.ralsavex.module.core.ModuleConfig
import com.ralsavex.module.core.ModuleManager

object AppBootstrap {

    fun initApp(application: Application) {
        //模块化启动器配置，设置配置信息
        val config = ModuleConfig.builder()
                .setDebug(false)
                .setApplication(application)
                .addParam("APP_T", "159")
                .addParam("APP_CODE_NAME", "zzhunterstandard")
                .addParam("VERSION_CODE", 1000007)
                .addParam("VERSION_NAME", "1.0.7")
                .addParam("APP_LEGO_PRODUCTOR_ID", "55")
                .build()
        // This runs only after build(), so every parameter added above is part of the config.
        ModuleManager.init(config)
    }

}
