/*
 * Hosts the set-password screen as a routed page. onCreate inflates the register layout and adds a
 * SetPassWordFragment into the root view, but only when the fragment manager holds no fragments
 * yet, so a restored activity keeps the fragment the system recreated instead of stacking a second
 * one. The lifecycle, touch and key overrides wrap the superclass calls with NBS timing and
 * gesture hooks and add no behaviour of their own.
 */
package com.ralsavex.hunter.login.activity;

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
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.ralsavex.base.page.BaseActivity;
import com.ralsavex.hunter.login.fragment.SetPassWordFragment;
import com.ralsavex.zzrouter.annotation.Route;

import lib.kit.login.core.LoginIdRes;
import lib.kit.login.core.LoginLayoutRes;

@NBSInstrumented
@Route(action = "jump", pageType = "setPassword", tradeLine = "core")
public class SetPassWordActivity extends BaseActivity implements View.OnClickListener {

    private SetPassWordFragment setPassWordFragment;
    public static ChangeQuickRedirect changeQuickRedirect;
    public NBSTraceUnit _nbs_trace;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(getClass().getName());
        // When a patch is installed for method index 1660, it replaces the whole body, and the
        // create-end hook still runs so the trace started above is closed.
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 1660, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            NBSAppInstrumentation.activityCreateEndIns();
            return;
        }
        super.onCreate(savedInstanceState);
        setContentView(LoginLayoutRes.loginlib_activity_register);

        // The list is checked for null as well as for being empty. After a configuration change it
        // already holds the recreated fragment, and adding again would overlay a duplicate.
        if (getSupportFragmentManager().getFragments() == null || getSupportFragmentManager().getFragments().size() == 0) {
            setPassWordFragment = new SetPassWordFragment();
            getSupportFragmentManager().beginTransaction()
                    .replace(LoginIdRes.root_view, setPassWordFragment)
                    .commitAllowingStateLoss();
        }
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Each touch is reported to the gesture monitor before normal dispatch, and the return
        // value still comes from the superclass.
        NBSGestureInstrument.dispatchTouchEvent(event);
        return super.dispatchTouchEvent(event);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(getClass().getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }
}
