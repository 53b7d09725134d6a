/*
 * Hosts a single ConnectUsFragment as the whole content area of a routable page, with a light
 * status bar. Each lifecycle and input callback wraps the platform call with NBS tracing hooks,
 * placing begin markers before super and end markers after it. onCreate first asks the Robust
 * PatchProxy whether a hot patch handles the call. If one does, the patch replaces the body and
 * only the trace end marker still runs, so this class attaches no fragment.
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
@Route(action = "jump", pageType = "connect_us", tradeLine = "core")
class ConnectUsActivity : StandardBaseActivity() {
    @JvmField
    var _nbs_trace: NBSTraceUnit? = null
    private lateinit var mConnectUsFragment: ConnectUsFragment
    override fun onCreate(savedInstanceState: Bundle?) {
        NBSTraceEngine.startTracing(ConnectUsActivity::class.java.name)
        // The trace begun above must be closed on both paths, which is why the patched branch
        // still calls activityCreateEndIns before returning.
        if (PatchProxy.proxy(arrayOf<Any?>(savedInstanceState), this, changeQuickRedirect, false, 3882,
                arrayOf<Class<*>>(Bundle::class.java), Void.TYPE).isSupported) {
            NBSAppInstrumentation.activityCreateEndIns()
            return
        }
        super.onCreate(savedInstanceState)
        val decorView = window.decorView
        // Plain assignment replaces every other systemUiVisibility flag with just the
        // light-status-bar flag, which gives dark status icons.
        decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        mConnectUsFragment = ConnectUsFragment()
        val transaction = supportFragmentManager.beginTransaction()
        // Replacing into android.R.id.content makes the fragment fill the window with no activity
        // layout. commitAllowingStateLoss commits even after state has been saved, where a plain
        // commit would throw.
        transaction.replace(android.R.id.content, mConnectUsFragment).commitAllowingStateLoss();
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
        NBSAppInstrumentation.activityRestartBeginIns(ConnectUsActivity::class.java.name)
        super.onRestart()
        NBSAppInstrumentation.activityRestartEndIns()
    }

    override fun onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(ConnectUsActivity::class.java.name)
        super.onResume()
        NBSAppInstrumentation.activityResumeEndIns()
    }

    override fun onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(ConnectUsActivity::class.java.name)
        super.onStart()
        NBSAppInstrumentation.activityStartEndIns()
    }

    override fun onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(ConnectUsActivity::class.java.name)
        super.onStop()
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
