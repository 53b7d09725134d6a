/*
 * Puts a single ArtificialCheckFragment in the content area of the activity routed as artificial
 * and records lifecycle timing around each callback. onCreate starts a trace and gives PatchProxy
 * the chance to take over. On the normal path it then calls super, installs the fragment and ends
 * the trace. Restart and resume are bracketed by begin and end calls, while start and stop report
 * to the application state monitor.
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
import com.ralsavex.huntersopentandard.business.check.fragment.ArtificialCheckFragment
import com.ralsavex.zzrouter.annotation.Route

@Route(pageType = "artificial", action = "jump", tradeLine = "core")
@NBSInstrumented
class ArtificialCheckActivity : StandardBaseActivity() {

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    /**
     * Exposed as a plain JVM field for the tracing agent; nothing in this class reads or assigns
     * it.
     */
    @JvmField
    var _nbs_trace: NBSTraceUnit? = null

    private lateinit var mFragment: ArtificialCheckFragment

    override fun onCreate(savedInstanceState: Bundle?) {
        NBSTraceEngine.startTracing(this::class.java.name)
        // A supported proxy result means the body below never runs: no super.onCreate and no
        // fragment.
        if (PatchProxy.proxy(
                arrayOf(savedInstanceState),
                this,
                changeQuickRedirect,
                false,
                2518,
                arrayOf(Bundle::class.java),
                Void.TYPE
            ).isSupported
        ) {
            // Ends the create trace before the early return so it is not left open.
            NBSAppInstrumentation.activityCreateEndIns()
            return
        }
        super.onCreate(savedInstanceState)
        mFragment = ArtificialCheckFragment()
        // A new instance is made on each normal onCreate. Any fragment already in
        // android.R.id.content, such as one restored after recreation, is replaced.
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
        // The begin call comes before super.onRestart, so the timed span covers the framework's
        // restart work.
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

    public override fun onStop() {
        // Only the stop notice is sent here; there is no end call after super.onStop.
        NBSApplicationStateMonitor.getInstance().activityStopped(this::class.java.name)
        super.onStop()
    }
}
