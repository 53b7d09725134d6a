/*
 * Makes AndroidReportByLineFragment the whole content of the activity routed as
 * android_report_by_line, with the same tracing wrapper around its lifecycle. On creation, control
 * goes through PatchProxy first. If the proxy reports the call as supported, the activity returns
 * without calling super.onCreate or adding the fragment. Otherwise it installs the fragment and
 * closes the create trace.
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
import com.ralsavex.huntersopentandard.business.check.fragment.AndroidReportByLineFragment
import com.ralsavex.zzrouter.annotation.Route

@Route(pageType = "android_report_by_line", action = "jump", tradeLine = "core")
@NBSInstrumented
class AndroidReportByLineActivity : StandardBaseActivity() {

    companion object {
        /**
         * Shared by all instances because it lives in the companion object; it is the only
         * redirect handed to PatchProxy here.
         */
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    @JvmField
    var _nbs_trace: NBSTraceUnit? = null

    /**
     * Left unset when the patched branch returns early, so any read must come after a normal
     * onCreate.
     */
    private lateinit var mFragment: AndroidReportByLineFragment

    override fun onCreate(savedInstanceState: Bundle?) {
        NBSTraceEngine.startTracing(this::class.java.name)
        if (PatchProxy.proxy(
                arrayOf(savedInstanceState),
                this,
                changeQuickRedirect,
                false,
                2515,
                arrayOf(Bundle::class.java),
                Void.TYPE
            ).isSupported
        ) {
            NBSAppInstrumentation.activityCreateEndIns()
            return
        }
        super.onCreate(savedInstanceState)
        mFragment = AndroidReportByLineFragment()
        // Using replace rather than add means a recreated activity ends up with one new fragment
        // in android.R.id.content, not one stacked over a restored fragment.
        // commitAllowingStateLoss accepts a commit made after the state is saved.
        supportFragmentManager.beginTransaction().replace(android.R.id.content, mFragment)
            .commitAllowingStateLoss()
        NBSAppInstrumentation.activityCreateEndIns()
    }

    override fun dispatchTouchEvent(e: MotionEvent?): Boolean {
        // Hands every touch event to the gesture instrument before normal dispatch; the return
        // value comes only from super.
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

    /**
     * The monitor hears about the start before super.onStart runs, and the start trace ends after
     * it.
     */
    public override fun onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(this::class.java.name)
        super.onStart()
        NBSAppInstrumentation.activityStartEndIns()
    }

    public override fun onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(this::class.java.name)
        super.onStop()
    }
}
