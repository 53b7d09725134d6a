/*
 * Hosts a single SettingFragment that fills the window's content area, with a light status bar.
 * onCreate starts an NBS trace, then lets a Robust hot patch take over the body if PatchProxy
 * reports one; otherwise it attaches the fragment. The remaining callbacks only add NBS begin, end
 * or state markers around the default behaviour, and onKeyDown adds nothing to it.
 */
package com.ralsavex.huntersopentandard.business.main.setting

import android.os.Bundle
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit
import com.ralsavex.huntersopentandard.base.StandardBaseActivity
import com.ralsavex.zzrouter.annotation.Route

@NBSInstrumented
@Route(action = "jump", pageType = "user_setting", tradeLine = "core")
class SettingActivity : StandardBaseActivity() {
    @JvmField
    var _nbs_trace: NBSTraceUnit? = null
    private lateinit var mSettingFragment: SettingFragment
    override fun onCreate(savedInstanceState: Bundle?) {
        NBSTraceEngine.startTracing(SettingActivity::class.java.name)
        if (PatchProxy.proxy(arrayOf<Any?>(savedInstanceState), this, changeQuickRedirect, false, 3895,
                arrayOf<Class<*>>(Bundle::class.java), Void.TYPE).isSupported) {
            // Ends the trace on the patched path as well, where this class attaches no fragment.
            NBSAppInstrumentation.activityCreateEndIns()
            return
        }
        super.onCreate(savedInstanceState)
        val decorView = window.decorView
        // Assigning rather than OR-ing clears any other system UI flags on the decor view.
        decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        mSettingFragment = SettingFragment()
        val transaction = supportFragmentManager.beginTransaction()
        // Each onCreate, including one after recreation, installs a new SettingFragment in place
        // of whatever sits in android.R.id.content. commitAllowingStateLoss tolerates a saved
        // state where commit would throw.
        transaction.replace(android.R.id.content, mSettingFragment).commitAllowingStateLoss();
        NBSAppInstrumentation.activityCreateEndIns()
    }

    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        NBSGestureInstrument.dispatchTouchEvent(ev)
        return super.dispatchTouchEvent(ev)
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        return super.onKeyDown(keyCode, event)
    }

    override fun onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(SettingActivity::class.java.name)
        super.onRestart()
        NBSAppInstrumentation.activityRestartEndIns()
    }

    override fun onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(SettingActivity::class.java.name)
        super.onResume()
        NBSAppInstrumentation.activityResumeEndIns()
    }

    override fun onStart() {
        // The state monitor is told before super.onStart, and the start end marker follows it.
        NBSApplicationStateMonitor.getInstance().activityStarted(SettingActivity::class.java.name)
        super.onStart()
        NBSAppInstrumentation.activityStartEndIns()
    }

    override fun onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(SettingActivity::class.java.name)
        super.onStop()
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
