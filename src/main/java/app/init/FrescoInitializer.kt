/*
 * Startup step that initialises Fresco once, using an image pipeline config built from the
 * application and the default OkHttpClient. A patch on InstanceHolder can take over the whole
 * setup.
 */
package app.init

import android.content.Context
import app.holder.InstanceHolder
import app.holder.PipelineConfigProvider
import com.ralsavex.module.core.ModuleConfig
import app.module.registry.BootModule
import app.module.registry.BootStep
import app.network.okhttp.OkHttpManager
import com.facebook.drawee.backends.pipeline.Fresco
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import okhttp3.OkHttpClient

/**
 * The shared OkHttpClient from OkHttpManager is passed into Fresco's pipeline config.
 */
@BootModule(dependencies = [NetworkInit::class], name = "Fresco")
class FrescoInitializer : BootStep {
    override fun execute(config: ModuleConfig) {
        if (PatchProxy.proxy(arrayOf<Any>(config), this, changeQuickRedirect, false, 4421,
                        arrayOf<Class<*>>(ModuleConfig::class.java), Void.TYPE).isSupported) {
            return
        }
        val frescoHolder = InstanceHolder.INSTANCE
        val application = config.application
        // The client is fetched before the patch check, so it is obtained even when a patch
        // handles the setup.
        val client: OkHttpClient = OkHttpManager.getDefaultClient()
        val proxy = PatchProxy.proxy(arrayOf<Any>(application, client), frescoHolder,
                InstanceHolder.changeQuickRedirect, false, 6079,
                arrayOf<Class<*>>(Context::class.java, OkHttpClient::class.java), Boolean::class.java)
        if (proxy.isSupported) {
            // The patch's Boolean result is discarded, and execute returns nothing either way.
            proxy.result as Boolean
        } else {
            // Fresco 只初始化一次
            if (!Fresco.hasBeenInitialized()) {
                try {
                    Fresco.initialize(application, PipelineConfigProvider.instance.createPipelineConfig(application, client))
                } catch (e: Exception) {
                    // Any exception during setup is printed and swallowed, so startup carries on
                    // even if Fresco fails to initialise.
                    e.printStackTrace()
                }
            }
        }
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
