package app.init

import android.content.Context
import app.channel.ChannelReader
import app.hotfix.patch.PatchCallback
import app.hotfix.patch.PatchFetcher
import app.module.registry.BootModule
import app.module.registry.BootStep
import app.util.LogUtil
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchExecutor
import com.ralsavex.huntertools.lego.LegoUtil
import com.ralsavex.module.core.ModuleConfig
import hotfix.config.ErrorReporter
import hotfix.config.HotfixSettings
import hotfix.config.HotfixLogger
import hotfix.config.Tracker
import hotfix.util.PatchFileUtils
import hotfix.util.PreferencesHolder
import init.config.ConfigHolder
import init.config.InitConfig
import lego.config2.LegoInitializer
import java.io.File

/**
 * The hot patch boot step: gives the patch code its settings (the app's t, its channel, the log,
 * error reports and lego events), its preferences and patch folder, then starts Robust's
 * PatchExecutor, which asks PatchFetcher for the patch on its own thread. It runs after the lego
 * step, since the patch code reports its events through lego.
 */
@BootModule(name = "Hotfix", dependencies = [ToolsInit::class, LegoInitializer::class])
class HotfixInit : BootStep {
    override fun execute(config: ModuleConfig) {
        val application = config.application
        val logger = object : HotfixLogger {
            override fun warn(tag: String, msg: String) = LogUtil.log(30, "$tag $msg")
            override fun info(tag: String, msg: String) = LogUtil.log(20, "$tag $msg")
            override fun debug(tag: String, msg: String) = LogUtil.log(10, "$tag $msg")
            override fun error(tag: String, msg: String) = LogUtil.log(40, "$tag $msg")
        }
        val settings = HotfixSettings(logger, ErrorReporter { msg, e -> LogUtil.error(msg, e) },
                Tracker { name, text, params -> LegoUtil.trace(name, text, params) })
        ConfigHolder.config = InitConfig(application, config.debug, config.getExtra("APP_T") as String?,
                ChannelReader.getChannel(application), settings)
        PreferencesHolder.preferences = application.getSharedPreferences("zzhotfix", Context.MODE_PRIVATE)
        PatchFileUtils.patchFileDir = File(application.filesDir, "zzhotfix").apply { mkdirs() }
        PatchExecutor(application, PatchFetcher(), PatchCallback()).start()
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
