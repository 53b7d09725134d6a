/*
 * Hosts one AndroidReportFragment as the whole content of the activity routed as android_report,
 * and wraps each lifecycle callback in performance-tracing calls. onCreate first passes its
 * argument to PatchProxy, and the normal setup runs only when that result is not supported. Begin
 * and end tracing calls sit on either side of each super call, so the measured span includes the
 * framework's own work.
 */
package com.ralsavex.huntersopentandard.business.check.activity

import android.os.Bundle
import android.view.KeyEvent
import android.view.MotionEvent
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit
import com.ralsavex.huntersopentandard.base.StandardBaseActivity
import com.ralsavex.huntersopentandard.business.check.fragment.AndroidReportFragment
import com.ralsavex.zzrouter.annotation.Route

@Route(pageType = "android_report", action = "jump", tradeLine = "core")
@NBSInstrumented
class AndroidCheckReportActivity : StandardBaseActivity() {

    companion object {
        /**
         * Static through the companion object, so every instance of this activity passes the same
         * value to PatchProxy.
         */
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    @JvmField
    var _nbs_trace: NBSTraceUnit? = null

    /**
     * Assigned only on the unpatched path of onCreate; reading it before then throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var mFragment: AndroidReportFragment

    override fun onCreate(savedInstanceState: Bundle?) {
        NBSTraceEngine.startTracing(this::class.java.name)
        // If the proxy result reports isSupported, the rest of onCreate is skipped, including
        // super.onCreate and the fragment setup.
        if (PatchProxy.proxy(
                arrayOf(savedInstanceState),
                this,
                changeQuickRedirect,
                false,
                2512,
                arrayOf(Bundle::class.java),
                Void.TYPE
            ).isSupported
        ) {
            // Closes the create trace on the early return too, so the startTracing above is always
            // paired with an end call.
            NBSAppInstrumentation.activityCreateEndIns()
            return
        }
        super.onCreate(savedInstanceState)
        mFragment = AndroidReportFragment()
        // A fresh fragment replaces whatever is in android.R.id.content, including one restored
        // from savedInstanceState. Allowing state loss lets the commit go through even after state
        // has been saved.
        supportFragmentManager.beginTransaction().replace(android.R.id.content, mFragment)
            .commitAllowingStateLoss()
        NBSAppInstrumentation.activityCreateEndIns()
    }

    override fun dispatchTouchEvent(e: MotionEvent?): Boolean {
        NBSGestureInstrument.dispatchTouchEvent(e);
        return super.dispatchTouchEvent(e)
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {

        return super.onKeyDown(keyCode, event)
    }

    public override fun onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(this::class.java.name);
        super.onRestart()
        NBSAppInstrumentation.activityRestartEndIns();
    }

    public override fun onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this::class.java.name);
        super.onResume()
        NBSAppInstrumentation.activityResumeEndIns();
    }

    public override fun onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(this::class.java.name)
        super.onStart()
        NBSAppInstrumentation.activityStartEndIns()
    }

    /**
     * Stop is reported before super.onStop and, unlike the other callbacks, without a matching end
     * call.
     */
    public override fun onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(this::class.java.name)
        super.onStop()
    }
}
