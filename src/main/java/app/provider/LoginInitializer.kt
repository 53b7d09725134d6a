/*
 * Runs the login boot step: it resolves the build channel, puts data providers and page URLs into
 * AppUrlConfig, gets LoginManager's instance and registers two API handlers with ApiDispatcher.
 * The channel block and the configuration block each first ask Robust's PatchProxy whether a
 * redirect handles them, and they skip their local code when it does. The channel value comes from
 * ChannelReader or from an APK entry name, but it is not stored. AppInfoDaoProvider hands
 * AppUrlConfig a way to reach the AppInfoDao held by DatabaseManager.
 */
package app.provider

import api.router.ApiDispatcher
import app.dialog.helper.DialogPatchHolder
import com.ralsavex.huntersopentandard.common.im.ApiBradge
import com.ralsavex.huntersopentandard.common.login.LoginStateDealer
import app.init.ToolsInit
import app.channel.ChannelReader
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.ralsavex.storagelibrary.dao.AppInfoDao
import com.ralsavex.module.core.ModuleConfig
import app.module.registry.BootModule
import app.module.registry.BootStep
import app.info.locator.ServiceLocator
import login.config.AppUrlConfig
import app.login.db.DatabaseManager
import app.login.LoginManager
import app.login.data.LoginDataMarker as ConfigProvider
import app.login.data.RouteBusProvider as RouteProvider
import app.login.data.WxInfoDaoProvider as WxInfoProvider
import app.base.prefs.ServiceRegistry
import java.io.IOException
import java.util.Enumeration
import java.util.zip.ZipEntry
import java.util.zip.ZipFile

@BootModule(dependencies = [ToolsInit::class], name = "login")
class LoginInitializer : BootStep {

    /**
     * Looks the DAO up on each call instead of at registration, and returns null when
     * DatabaseManager has no holder.
     */
    class AppInfoDaoProvider : app.login.data.AppInfoDaoProvider {

        override fun getAppInfoDao(): AppInfoDao? {
            PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 4455, arrayOf(), AppInfoDao::class.java).let {
                if (it.isSupported) return it.result as AppInfoDao?
            }
            return DatabaseManager.getHolder()?.appInfoDao
        }

        companion object {
            /**
             * A separate redirect slot that only this nested provider's getAppInfoDao checks.
             */
            @JvmField
            var changeQuickRedirect: ChangeQuickRedirect? = null
        }
    }

    override fun execute(config: ModuleConfig) {
        // A supported redirect here replaces the whole step, including the API registrations at
        // the end.
        if (PatchProxy.proxy(arrayOf(config), this, changeQuickRedirect, false, 4452, arrayOf(ModuleConfig::class.java), Void.TYPE).isSupported) return
        // Resolves the build channel; the resolved value is not kept.
        val channelHelper = DialogPatchHolder()
        if (!PatchProxy.proxy(arrayOf(), channelHelper, DialogPatchHolder.changeQuickRedirect, false, 3985, arrayOf(), String::class.java).isSupported) {
            val textChecker = ServiceLocator.textChecker
            val app = ServiceLocator.app
            val channel = ChannelReader.getChannel(app.context)
            // Only the exact channel "unknown" triggers the APK scan; any other value is read
            // again from ChannelReader.
            if (textChecker.isEqual(channel, "unknown")) {
                val sourceDir = app.applicationContext.applicationInfo.sourceDir
                // Looks for the channel marker entry inside the installed APK.
                var channelEntry = ""
                // The zip is closed in finally even when the scan throws; a failure leaves
                // channelEntry empty.
                var zipFile: ZipFile? = null
                try {
                    zipFile = ZipFile(sourceDir)
                    val entries: Enumeration<*> = zipFile.entries()
                    while (entries.hasMoreElements()) {
                        val entryName = (entries.nextElement() as ZipEntry).name
                        // The first matching entry wins, and later matches are ignored.
                        if (entryName.startsWith("META-INF/zzchannel")) {
                            channelEntry = entryName
                            break
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                } finally {
                    try {
                        zipFile?.close()
                    } catch (e: IOException) {
                        e.printStackTrace()
                    }
                }
                // For an entry named META-INF/zzchannel_abc, parts[0] is META-INF/zzchannel (18
                // chars), so the substring from index 19 is abc; text after further underscores is
                // kept. An empty entry splits into one part and is skipped.
                val parts = channelEntry.split("_").toTypedArray()
                if (parts.size >= 2) {
                    channelEntry.substring(parts[0].length + 1)
                }
            } else {
                ChannelReader.getChannel(app.context)
            }
        }
        val appInfoDaoProvider = AppInfoDaoProvider()
        val configProvider = DefaultConfigProvider.instance
        val wxInfoProvider = WxInfoDaoProvider.instance
        val routeProvider = RouteBusProvider.instance
        // Without a supported redirect, the host, three providers and the page URLs are set
        // directly on AppUrlConfig, and LoginManager's instance is obtained.
        if (!PatchProxy.proxy(arrayOf("VERSION_NAME", "https://app.shop.example/zzopen/", "", "m.shop.example", appInfoDaoProvider, configProvider, wxInfoProvider, routeProvider, 0.toByte()), null, AppUrlConfig.changeQuickRedirect, true, 1698, arrayOf(String::class.java, String::class.java, String::class.java, String::class.java, app.login.data.AppInfoDaoProvider::class.java, ConfigProvider::class.java, WxInfoProvider::class.java, RouteProvider::class.java, java.lang.Boolean.TYPE), Void.TYPE).isSupported) {
            AppUrlConfig.host = "m.shop.example"
            AppUrlConfig.appInfoDaoProvider = appInfoDaoProvider
            AppUrlConfig.wxInfoProvider = wxInfoProvider
            AppUrlConfig.routeProvider = routeProvider
            // Channels market_103 and market_104, in any letter case, get the second market page,
            // and every other channel gets the first. The channel here is read from
            // ServiceRegistry's build info, not from the value resolved above.
            if (!"market_103".equals(ServiceRegistry.getBuildInfo().getChannel(), ignoreCase = true) && !"market_104".equals(ServiceRegistry.getBuildInfo().getChannel(), ignoreCase = true)) {
                AppUrlConfig.marketPageUrl = StringBuilder("http").append("s://").append(AppUrlConfig.host).append("/Mshop/shop/zzactivity/magic/6717228414921200627b1785/index.html?magicplatform=zz&needNewWebview=1").toString()
            } else {
                AppUrlConfig.marketPageUrl = StringBuilder("http").append("s://").append(AppUrlConfig.host).append("/Mshop/shop/zzactivity/magic/6717218646e51223840c77ef/index.html?magicplatform=zz&needNewWebview=1").toString()
            }
            // Each URL is built from https plus the host assigned above, so these lines must run
            // after host is set.
            AppUrlConfig.commonPageUrl = StringBuilder("http").append("s://").append(AppUrlConfig.host).append("/Mshop/shop/zzactivity/magic/67172301b6603bde0271ac3d/index.html?magicplatform=zz&needNewWebview=1").toString()
            // The returned instance is discarded; only the call itself is needed here.
            LoginManager.getInstance()
        }
        // the main module's api for the message module (IM login check)
        ApiDispatcher.getInstance().register(ApiBradge())
        // the login pages' results (login/state/success) for the main module's pages
        ApiDispatcher.getInstance().register(LoginStateDealer())
    }

    companion object {
        /**
         * Checked by the PatchProxy calls on this class; while it is null, execute runs its local
         * code.
         */
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
