/*
 * Acts as a pass-through page that checks permissions before opening another activity. It reads a
 * wrapped Intent from the extra "PermissionCheckerActivity" and a list of missing permissions from
 * "lackPermissionValues" on its own intent. If the list has items, FunctionPermissionChecker asks
 * for them, and the target is started only from onAllowed, while onCancel just finishes. If the
 * list is null or empty, the target is started at once through startActivityWithoutCheck and this
 * page finishes. Without the "PermissionCheckerActivity" extra, onCreate neither starts anything
 * nor finishes.
 */
package com.ralsavex.base.page;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.ralsavex.base.permission.PermissionValue;

import app.permission.FunctionPermissionChecker;

import java.util.ArrayList;

/**
 * 权限检查跳转页
 */
@NBSInstrumented
public class PermissionCheckerActivity extends BaseActivity {

	public static ChangeQuickRedirect changeQuickRedirect;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		NBSTraceEngine.startTracing(getClass().getName());
		if(PatchProxy.proxy(new Object[]{savedInstanceState},this,changeQuickRedirect,false,259,new Class[]{Bundle.class},Void.TYPE).isSupported){
			NBSAppInstrumentation.activityCreateEndIns();
			return;
		}
		super.onCreate(savedInstanceState);
		if (getIntent() != null && getIntent().hasExtra("PermissionCheckerActivity")) {
			Intent intent = getIntent().getParcelableExtra("PermissionCheckerActivity");
			// Lets the wrapped intent's extras be unparcelled with the app's class loader, so
			// app-defined Parcelable extras can be read when putExtras copies them below.
			intent.setExtrasClassLoader(getClass().getClassLoader());
			// Only the component, the extras and FLAG_ACTIVITY_FORWARD_RESULT are copied. The
			// wrapped intent's action, data and other flags are not carried over. A forwarded
			// result goes to this page's caller, so the target is then started without a request
			// code.
			Intent intentToStart = new Intent();
			intentToStart.setComponent(intent.getComponent());
			intentToStart.putExtras(intent);
			// Keeps only the forward-result bit. For example, flags 0x02000004 give 0x02000000, so
			// requestCode becomes -1; without that bit, forwardResult is 0 and requestCode is 0.
			final int forwardResult = intent.getFlags() & Intent.FLAG_ACTIVITY_FORWARD_RESULT;
			intentToStart.addFlags(forwardResult);
			final int requestCode = forwardResult != 0 ? -1 : 0;
			// The missing-permission list is read from this page's own intent, not from the
			// wrapped one.
			ArrayList<PermissionValue> lackPermissionValues = getIntent().getParcelableArrayListExtra("lackPermissionValues");
			if (lackPermissionValues != null && !lackPermissionValues.isEmpty()) {
				// checkPermissions takes an array, so the list is copied into one of the same
				// size.
				PermissionValue[] permissionValues = new PermissionValue[lackPermissionValues.size()];
				lackPermissionValues.toArray(permissionValues);
				FunctionPermissionChecker.getInstance().checkPermissions(this, true, permissionValues, new FunctionPermissionChecker.PermissionCallback() {
					public static ChangeQuickRedirect changeQuickRedirect;
					@Override
					public void onAllowed() {
						if(PatchProxy.proxy(new Object[0],this,changeQuickRedirect,false,261,new Class[0],Void.TYPE).isSupported){
							return;
						}
						// Finishes right after the start, so that this page does not stay under the
						// target in the back stack and a forwarded result still has a caller.
						startActivityWithoutCheck(intentToStart, false, requestCode);
						finish();
						overridePendingTransition(0, 0); //去掉跳转动效
					}

					@Override
					public void onCancel() {
						if(PatchProxy.proxy(new Object[0],this,changeQuickRedirect,false,262,new Class[0],Void.TYPE).isSupported){
							return;
						}
						// If the user cancels, this page closes and the target is never started.
						finish();
					}
				});
			} else {
				// No permissions to ask for, so the target starts at once. Unlike onAllowed, the
				// default transition animation is kept here.
				startActivityWithoutCheck(intentToStart, false, requestCode);
				finish();
			}
		}
		// Reached on every non-proxied path, including when a permission request is still waiting
		// for its callback.
		NBSAppInstrumentation.activityCreateEndIns();
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// Records the touch for gesture tracking before normal dispatch; the return value is
		// unchanged.
		NBSGestureInstrument.dispatchTouchEvent(ev);
		return super.dispatchTouchEvent(ev);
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
