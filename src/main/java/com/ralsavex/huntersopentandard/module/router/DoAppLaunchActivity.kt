/*
 * Acts as an invisible trampoline: onCreate routes the incoming Intent, and onResume closes the
 * activity at once with no transition. If ForegroundInitializer reports the app as foreground, the
 * Intent goes to WebLaunchHandler. Otherwise the same Intent is retargeted at LaunchActivity and
 * started. NBS instrumentation calls bracket each lifecycle override. Each public method first
 * lets PatchProxy run a patched body from changeQuickRedirect, and returns early when PatchProxy
 * reports isSupported.
 */
package com.ralsavex.huntersopentandard.module.router

import android.content.ComponentName
import android.content.Intent
import android.os.Bundle
import android.view.KeyEvent
import android.view.MotionEvent

import androidx.fragment.app.FragmentActivity

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine
import com.ralsavex.huntersopentandard.business.launch.LaunchActivity

import app.util.LogUtil

import app.init.ForegroundInitializer
import app.routing.WebLaunchHandler

@NBSInstrumented
class DoAppLaunchActivity : FragmentActivity() {

    /**
     * Suppressing the transition here, and not only in onResume, means any caller of finish closes
     * this activity without animation.
     */
    override fun finish() {
        if (PatchProxy.proxy(
                arrayOf<Any>(),
                this,
                changeQuickRedirect,
                false,
                4522,
                arrayOf<Class<*>>(),
                Void.TYPE
            ).isSupported
        ) return
        super.finish()
        overridePendingTransition(0, 0)
    }

    /**
     * Every return path, including the patched one and the null-intent one, calls
     * activityCreateEndIns to close the tracing started just below.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        NBSTraceEngine.startTracing(
            DoAppLaunchActivity::class.java.name
        )
        if (PatchProxy.proxy(
                arrayOf<Any?>(savedInstanceState), this,
                changeQuickRedirect, false, 4520,
                arrayOf<Class<*>>(
                    Bundle::class.java
                ), Void.TYPE
            ).isSupported
        ) {
            NBSAppInstrumentation.activityCreateEndIns()
            return
        }
        super.onCreate(savedInstanceState)
        val intent: Intent = getIntent() ?: run {
            LogUtil.log("DoAppLaunchActivity intent is null")
            NBSAppInstrumentation.activityCreateEndIns()
            return
        }
        LogUtil.log("DoAppLaunchActivity AppLifeCycleBoot.appLaunched=${ForegroundInitializer.companion.isForeground}")
        // 应用已启动时交给启动处理器，否则转到 LaunchActivity 启动应用
        if (ForegroundInitializer.companion.isForeground) {
            WebLaunchHandler.launchWebUrl(this, intent)
        } else {
            // Only the component is replaced, so the action, data and extras of the launching
            // Intent reach LaunchActivity unchanged.
            intent?.setComponent(
                ComponentName(this, LaunchActivity::class.java)
            )
            startActivity(intent)
        }
        NBSAppInstrumentation.activityCreateEndIns()
    }

    /**
     * Finishing on the first resume keeps this activity from staying on screen; by then onCreate
     * has already handed off the Intent.
     */
    override fun onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(
            DoAppLaunchActivity::class.java.name
        )
        if (PatchProxy.proxy(
                arrayOf<Any>(),
                this,
                changeQuickRedirect,
                false,
                4521,
                arrayOf<Class<*>>(),
                Void.TYPE
            ).isSupported
        ) {
            NBSAppInstrumentation.activityResumeEndIns()
            return
        }
        super.onResume()
        finish()
        overridePendingTransition(0, 0)
        NBSAppInstrumentation.activityResumeEndIns()
    }

    /**
     * Each touch is reported to NBSGestureInstrument before normal dispatch.
     */
    override fun dispatchTouchEvent(event: MotionEvent): Boolean {
        NBSGestureInstrument.dispatchTouchEvent(event)
        return super.dispatchTouchEvent(event)
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        return super.onKeyDown(keyCode, event)
    }

    override fun onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(
            DoAppLaunchActivity::class.java.name
        )
        super.onRestart()
        NBSAppInstrumentation.activityRestartEndIns()
    }

    /**
     * activityStarted and activityStopped are reported before the super calls in onStart and
     * onStop.
     */
    override fun onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(
            DoAppLaunchActivity::class.java.name
        )
        super.onStart()
        NBSAppInstrumentation.activityStartEndIns()
    }

    override fun onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(
            DoAppLaunchActivity::class.java.name
        )
        super.onStop()
    }

    /**
     * PatchProxy consults this field; while it yields no supported patch, every method runs its
     * own body.
     */
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
