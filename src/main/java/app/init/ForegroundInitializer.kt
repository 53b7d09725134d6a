/*
 * Tracks whether the app is in the foreground by registering a ForegroundTracker with the app's
 * activity event dispatcher. Each tracker keeps its own count of started minus stopped activities,
 * and all trackers write the static foreground flag in the companion. ForegroundQuery reads that
 * flag and decides which activities count, excluding the two launch screens. The flag becomes true
 * when a non-launch activity starts and becomes false only when an activity is destroyed while the
 * count is zero.
 */
package app.init

import android.app.Activity
import app.info.locator.ServiceLocator
import app.core.lib.info.service.dispatch.ActivityListener
import com.ralsavex.module.core.ModuleConfig
import app.module.registry.BootModule
import app.module.registry.BootStep
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.ralsavex.huntersopentandard.business.launch.LaunchActivity
import com.ralsavex.huntersopentandard.module.router.DoAppLaunchActivity

@BootModule(dependencies = [ToolsInit::class], name = "AppLifeCycle")
class ForegroundInitializer : BootStep {
    override fun execute(config: ModuleConfig) {
        if (PatchProxy.proxy(arrayOf<Any>(config), this, changeQuickRedirect, false, 4408,
                        arrayOf<Class<*>>(ModuleConfig::class.java), Void.TYPE).isSupported) {
            return
        }
        ServiceLocator.appEvents.register(ForegroundTracker())
    }

    class ForegroundTracker : ActivityListener() {
        /**
         * Counts started minus stopped activities for this tracker only, whereas foreground is
         * shared.
         */
        var activityCount = 0

        override fun onActivityStarted(activity: Activity, isFirstStart: Boolean) {
            // 布尔参数以 Byte 形式传给补丁代理
            if (PatchProxy.proxy(arrayOf<Any>(activity, (if (isFirstStart) 1 else 0).toByte()), this, ForegroundTracker.changeQuickRedirect, false, 4413, arrayOf<Class<*>>(Activity::class.java, Boolean::class.java), Void.TYPE).isSupported) {
                return
            }

            // Every activity is counted here, including launch activities, so the count and the
            // flag can disagree.
            activityCount++

            val isTopActivity = companion.isForeground(activity)
            if (isTopActivity) {
                foreground = true
            }
        }

        override fun onActivityStopped(activity: Activity, isLastStop: Boolean) {
            if (PatchProxy.proxy(arrayOf<Any>(activity, (if (isLastStop) 1 else 0).toByte()), this, ForegroundTracker.changeQuickRedirect, false, 4414, arrayOf<Class<*>>(Activity::class.java, Boolean::class.java), Void.TYPE).isSupported) {
                return
            }

            // Stopping never clears the flag, even when the count reaches zero; clearing waits for
            // onActivityDestroyed.
            activityCount--
        }

        override fun onActivityPaused(activity: Activity) {
            if (PatchProxy.proxy(arrayOf<Any>(activity), this, ForegroundTracker.changeQuickRedirect, false, 4411, arrayOf<Class<*>>(Activity::class.java), Void.TYPE).isSupported) {
                return
            }
        }

        override fun onActivityResumed(activity: Activity) {
            if (PatchProxy.proxy(arrayOf<Any>(activity), this,
                            ForegroundTracker.changeQuickRedirect, false, 4412, arrayOf<Class<*>>(Activity::class.java), Void.TYPE).isSupported) {
                return
            }
        }

        override fun onActivityDestroyed(activity: Activity) {
            if (PatchProxy.proxy(arrayOf<Any>(activity), this, ForegroundTracker.changeQuickRedirect, false, 4415, arrayOf<Class<*>>(Activity::class.java), Void.TYPE).isSupported) {
                return
            }

            // Example: the last activity stops, giving count 0, and is then destroyed, so the flag
            // goes false. A destroy while another activity is still started leaves the flag true.
            if (activityCount == 0) {
                foreground = false
            }
        }

        companion object {
            @JvmField
            var changeQuickRedirect: ChangeQuickRedirect? = null
        }
    }

    class ForegroundQuery {
        /**
         * Returns the shared foreground flag unless a patch supplies the answer.
         */
        val isForeground: Boolean
            get() {
                val proxy = PatchProxy.proxy(arrayOf<Any>(), this,
                        changeQuickRedirect, false, 4409, arrayOf<Class<*>>(), Boolean::class.java)
                if (proxy.isSupported) {
                    return proxy.result as Boolean
                }
                return foreground
            }

        fun isForeground(activity: Activity): Boolean {
            val proxy = PatchProxy.proxy(arrayOf<Any>(activity), this,
                    changeQuickRedirect, false, 4410, arrayOf<Class<*>>(Activity::class.java), Boolean::class.java)
            if (proxy.isSupported) {
                return proxy.result as Boolean
            }
            // Any activity that is neither a LaunchActivity nor a DoAppLaunchActivity counts as a
            // foreground screen.
            return activity !is LaunchActivity && activity !is DoAppLaunchActivity
        }

        companion object {
            @JvmField
            var changeQuickRedirect: ChangeQuickRedirect? = null
        }
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null

        @JvmField
        var foreground = false

        /**
         * A single shared query object that the tracker uses to classify activities.
         */
        @JvmField
        val companion = ForegroundQuery()
    }
}
