/*
 * Hosts a debug screen built on DebugDialogActivity and adds only instrumentation around the
 * framework callbacks it overrides. Each lifecycle override reports begin and end, or start and
 * stop, marks to the NBS classes around the matching super call. onPause and onResume can instead
 * be routed through PatchProxy when the companion's changeQuickRedirect supports their key.
 */
package com.ralsavex.zzkit.core.ui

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
import com.ralsavex.zzkit.core.base.DebugDialogActivity

@NBSInstrumented
class DebugKitActivity : DebugDialogActivity() {

    companion object {
        /**
         * This is a static Java field so PatchProxy can read it for this class. When isSupport
         * reports true for a method's key, that method's own body is skipped and accessDispatch
         * runs in its place.
         */
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        // The touch is reported before normal dispatch, so the instrumentation sees it even when a
        // child view consumes it.
        NBSGestureInstrument.dispatchTouchEvent(ev)
        return super.dispatchTouchEvent(ev)
    }

    public override fun onPause() {
        if (PatchProxy.isSupport(emptyArray<Any>(), this, changeQuickRedirect, false, 14380, emptyArray<Class<*>>(), Void.TYPE)) {
            PatchProxy.accessDispatch(emptyArray<Any>(), this, changeQuickRedirect, false, 14380, emptyArray<Class<*>>(), Void.TYPE);
        } else {
            super.onPause()
        }
    }

    public override fun onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(DebugKitActivity::class.java.getName())
        if (PatchProxy.isSupport(emptyArray<Any>(), this, changeQuickRedirect, false, 14379, emptyArray<Class<*>>(), Void.TYPE)) {
            PatchProxy.accessDispatch(emptyArray<Any>(), this, changeQuickRedirect, false, 14379, emptyArray<Class<*>>(), Void.TYPE);
            // The end mark is sent on both branches, so the begin mark above always gets a
            // matching end, even when accessDispatch replaces super.onResume.
            NBSAppInstrumentation.activityResumeEndIns()
            return
        } else {
            super.onResume()
            NBSAppInstrumentation.activityResumeEndIns()
        }
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        return super.onKeyDown(keyCode, event)
    }

    public override fun onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(DebugKitActivity::class.java.getName())
        super.onRestart()
        NBSAppInstrumentation.activityRestartEndIns()
    }

    public override fun onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(DebugKitActivity::class.java.getName())
        super.onStart()
        NBSAppInstrumentation.activityStartEndIns()
    }

    public override fun onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(DebugKitActivity::class.java.getName())
        super.onStop()
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        // Tracing starts before super.onCreate and activityCreateEndIns follows it, so the base
        // class's creation work falls inside the traced span. javaClass names the runtime class,
        // unlike the literal class name used in onResume and onStart.
        NBSTraceEngine.startTracing(javaClass.getName())
        super.onCreate(savedInstanceState)
        NBSAppInstrumentation.activityCreateEndIns()
    }
}
