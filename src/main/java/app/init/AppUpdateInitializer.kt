/*
 * Configures the in-app update library at startup and then registers an activity listener. Every
 * step first asks PatchProxy whether a patch in a changeQuickRedirect field handles it. When
 * isSupported is true, the patch's result is used and the built-in step is skipped. Otherwise
 * execute validates the app key, sets defaults on the shared UpdateManager, adds request
 * parameters, installs UpdateRequester as the network layer, binds the Application and marks
 * SingletonHolder as initialized. Several hooks may return a different UpdateManager, so the local
 * reference is reassigned after each one and later steps act on the newest value.
 */
package app.init

import android.app.Activity
import android.app.Application
import android.content.Context
import app.core.lib.LibEnv
import app.renew.SingletonHolder
import app.info.locator.ServiceLocator
import app.core.lib.info.service.dispatch.ActivityListener
import com.ralsavex.module.core.ModuleConfig
import app.module.registry.BootModule
import app.module.registry.BootStep
import app.core.lib.update.UpdateManager
import app.update.log.UpdateLog
import app.update.network.UpdateNetwork
import app.update.request.UpdateRequester
import app.core.lib.update.util.UpdateSettings
import app.core.lib.update.util.UpdateUtils
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.ralsavex.module.renew.entity.UpdateError

@BootModule(name = "应用内更新")
class AppUpdateInitializer : BootStep {
    @Throws(IllegalAccessException::class)
    override fun execute(config: ModuleConfig) {
        // If a patch takes over the whole of execute, neither the update setup nor the listener
        // registration below happens.
        if (PatchProxy.proxy(arrayOf<Any>(config), this, changeQuickRedirect, false, 4416,
                        arrayOf<Class<*>>(ModuleConfig::class.java), Void.TYPE).isSupported) {
            return
        }

        val isDebug = config.debug
        val application = config.application
        // A missing APP_CODE_NAME extra yields null, which the check below rejects.
        val appKey = config.getExtra("APP_CODE_NAME") as String?

        val holder = SingletonHolder.getInstance()
        // 布尔参数以 Byte 形式传给补丁代理
        val debugFlag = (if (isDebug) 1 else 0).toByte()
        // When a patch on SingletonHolder handles this setup, the whole block is skipped and
        // initialized is not set here, but the listener registration below still runs.
        if (!PatchProxy.proxy(arrayOf<Any?>(debugFlag, application, appKey), holder,
                        SingletonHolder.changeQuickRedirect, false, 5270,
                        arrayOf<Class<*>>(Boolean::class.java, Application::class.java, String::class.java),
                        Void.TYPE).isSupported) {
            // The result of this hook is not checked, so setup continues whether or not a patch
            // handled it.
            PatchProxy.proxy(arrayOf<Any>(application), holder, SingletonHolder.changeQuickRedirect, false, 5269,
                    arrayOf<Class<*>>(Application::class.java), Void.TYPE)
            // Both null and an empty key are rejected. The exception leaves execute before the
            // UpdateManager is touched, so initialized stays false and the activity listener is
            // never registered.
            if (appKey == null || appKey.length == 0) {
                throw IllegalAccessException("appKey不能为空")
            }

            var updateManager = UpdateManager.getInstance()
            // A patch for the debug setting may return a replacement UpdateManager, and in that
            // case the log tag below is left unchanged.
            val debugResult = PatchProxy.proxy(arrayOf<Any>(debugFlag), updateManager,
                    UpdateManager.changeQuickRedirect, false, 6919, arrayOf<Class<*>>(Boolean::class.java),
                    UpdateManager::class.java)
            if (debugResult.isSupported) {
                updateManager = debugResult.result as UpdateManager
            } else if (!PatchProxy.proxy(arrayOf<Any>(debugFlag), null, UpdateLog.changeQuickRedirect, true, 7024,
                            arrayOf<Class<*>>(Boolean::class.java), Void.TYPE).isSupported) {
                // Only debug builds get the "[ZZUpdate]" tag; other builds set the tag to an empty
                // string.
                if (isDebug) {
                    UpdateLog.setTag("[ZZUpdate]")
                } else {
                    UpdateLog.setTag("")
                }
            }

            // Each of the next three hooks receives false as byte 0. When unpatched, each stores
            // false on the manager: checks are not limited to Wi-Fi, requests are not sent as GET,
            // and automatic update mode is off.
            val onlyWifiResult = PatchProxy.proxy(arrayOf<Any>(0.toByte()), updateManager,
                    UpdateManager.changeQuickRedirect, false, 6915, arrayOf<Class<*>>(Boolean::class.java),
                    UpdateManager::class.java)
            if (onlyWifiResult.isSupported) {
                updateManager = onlyWifiResult.result as UpdateManager
            } else {
                UpdateLog.debug("设置全局是否只在wifi下进行版本更新检查:false")
                updateManager.onlyWifi = false
            }

            val useGetResult = PatchProxy.proxy(arrayOf<Any>(0.toByte()), updateManager,
                    UpdateManager.changeQuickRedirect, false, 6914, arrayOf<Class<*>>(Boolean::class.java),
                    UpdateManager::class.java)
            if (useGetResult.isSupported) {
                updateManager = useGetResult.result as UpdateManager
            } else {
                UpdateLog.debug("设置全局是否使用的是Get请求:false")
                updateManager.useGet = false
            }

            val autoUpdateResult = PatchProxy.proxy(arrayOf<Any>(0.toByte()), updateManager,
                    UpdateManager.changeQuickRedirect, false, 6916, arrayOf<Class<*>>(Boolean::class.java),
                    UpdateManager::class.java)
            if (autoUpdateResult.isSupported) {
                updateManager = autoUpdateResult.result as UpdateManager
            } else {
                UpdateLog.debug("设置全局是否是自动版本更新模式:false")
                updateManager.autoUpdate = false
            }

            // The version string comes from the patch if one is present, otherwise from the
            // package info, where a null PackageInfo gives an empty string instead of null.
            val versionResult = PatchProxy.proxy(arrayOf<Any>(application), null, UpdateUtils.changeQuickRedirect,
                    true, 7203, arrayOf<Class<*>>(Context::class.java), String::class.java)
            val versionName: String?
            if (versionResult.isSupported) {
                versionName = versionResult.result as String?
            } else {
                val info = UpdateUtils.getPackageInfo(application)
                versionName = if (info != null) info.versionName else ""
            }
            // The versionName is sent under the key versionCode, and channelId is fixed to
            // "unknown". The return value of addParam is kept, so each chained call acts on
            // whatever instance the previous one returned.
            updateManager = updateManager.addParam("versionCode", versionName).addParam("appId", appKey)
                    .addParam("channelId", "unknown")
            updateManager.env = LibEnv.current

            val switchResult = PatchProxy.proxy(arrayOf<Any>(0.toByte()), updateManager,
                    UpdateManager.changeQuickRedirect, false, 6918, arrayOf<Class<*>>(Boolean::class.java),
                    UpdateManager::class.java)
            if (switchResult.isSupported) {
                updateManager = switchResult.result as UpdateManager
            } else {
                // The unpatched path turns off the global switch on UpdateSettings, not on the
                // manager.
                UpdateSettings.globalSwitch = false
            }

            // The requester is created before the hook, so a patch that handles this step receives
            // it as its argument.
            val network = UpdateRequester()
            val networkResult = PatchProxy.proxy(arrayOf<Any>(network), updateManager,
                    UpdateManager.changeQuickRedirect, false, 6913, arrayOf<Class<*>>(UpdateNetwork::class.java),
                    UpdateManager::class.java)
            if (networkResult.isSupported) {
                updateManager = networkResult.result as UpdateManager
            } else {
                UpdateLog.debug("设置全局更新网络请求服务:" + UpdateRequester::class.java.canonicalName)
                updateManager.network = network
            }

            // Binding the Application and initialising UpdateError go together, and a patch for
            // this step skips both.
            if (!PatchProxy.proxy(arrayOf<Any>(application), updateManager, UpdateManager.changeQuickRedirect, false,
                            6904, arrayOf<Class<*>>(Application::class.java), Void.TYPE).isSupported) {
                updateManager.application = application
                UpdateError.init(application)
            }
            // Set only after every step above has run without throwing.
            holder.initialized = true
        }
        ServiceLocator.appEvents.register(UpdateActivityCallbacks())
    }

    /**
     * Its resumed, paused and created callbacks only consult their patch hooks and otherwise
     * return without doing any work.
     */
    class UpdateActivityCallbacks : ActivityListener() {
        override fun onActivityResumed(activity: Activity) {
            if (PatchProxy.proxy(arrayOf<Any>(activity), this,
                            UpdateActivityCallbacks.changeQuickRedirect, false, 4418, arrayOf<Class<*>>(Activity::class.java), Void.TYPE).isSupported) {
                return
            }

        }

        override fun onActivityPaused(activity: Activity) {
            if (PatchProxy.proxy(arrayOf<Any>(activity), this,
                            UpdateActivityCallbacks.changeQuickRedirect, false, 4417, arrayOf<Class<*>>(Activity::class.java), Void.TYPE).isSupported) {
                return
            }

        }

        override fun onActivityCreated(activity: Activity) {
            if (PatchProxy.proxy(arrayOf<Any>(activity), this,
                            UpdateActivityCallbacks.changeQuickRedirect, false, 4419, arrayOf<Class<*>>(Activity::class.java), Void.TYPE).isSupported) {
                return
            }
        }

        companion object {
            @JvmField
            var changeQuickRedirect: ChangeQuickRedirect? = null
        }
    }

    companion object {
        /**
         * Holds the patch that this class's PatchProxy calls consult; while it is null, no patch
         * applies.
         */
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
