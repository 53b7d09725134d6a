/*
 * Shows a ClipViewFragment as the whole screen content and keeps the draft id the caller passed
 * in. onCreate reads the "draftId" extra, then puts a new fragment over android.R.id.content. The
 * other overrides only wrap the base lifecycle and touch handling in NBS tracing calls, so apart
 * from the fragment the activity behaves as StandardBaseActivity does.
 */
package com.ralsavex.huntersopentandard.business.check.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.ralsavex.huntersopentandard.base.StandardBaseActivity;
import com.ralsavex.huntersopentandard.business.check.fragment.ClipViewFragment;

@NBSInstrumented
public class ClipImageActivity extends StandardBaseActivity implements View.OnClickListener {

    /**
     * While this stays null, every PatchProxy check in this class reports the call as unsupported
     * and the normal body runs.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * 草稿id
     */
    public String draftId;
    /**
     * 剪切图片的fragment
     */
    public ClipViewFragment fragment;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(this.getClass().getName());
        // When a patch handles onCreate, the create trace is still ended before returning, so the
        // trace started above stays paired with an end.
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 2521, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            NBSAppInstrumentation.activityCreateEndIns();
            return;
        }
        super.onCreate(savedInstanceState);
        // draftId stays null when the intent has no "draftId" extra.
        if (getIntent() != null) {
            draftId = getIntent().getStringExtra("draftId");
        }
        fragment = new ClipViewFragment();
        // replace() runs on every onCreate, so after recreation a new fragment takes the place of
        // any restored one; commitAllowingStateLoss lets the commit go through even after state
        // has been saved.
        getSupportFragmentManager().beginTransaction().replace(android.R.id.content, fragment).commitAllowingStateLoss();
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // The gesture is reported to NBS before normal dispatch, and the framework's return value
        // is passed back unchanged.
        NBSGestureInstrument.dispatchTouchEvent(ev);
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(this.getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this.getClass().getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(this.getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(this.getClass().getName());
        super.onStop();
    }
}
