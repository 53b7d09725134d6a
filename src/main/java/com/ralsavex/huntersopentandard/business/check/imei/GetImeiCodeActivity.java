/*
 * Lets the user obtain an IMEI code through either a camera fragment or a scan fragment, switched
 * by two buttons, and returns the code to whoever started the screen. Callers use
 * goToGetImeiCodeActivity, which builds the intent with getImeiCodeIntent and starts it for result
 * with REQ_GET_IMEI_CODE; the draft id travels in that intent and is handed to the camera
 * fragment. A code reaches the caller through sendResultAndClose, either from onGetCode or when a
 * screen started with REQ_CLIP_IMAGE comes back with RESULT_OK. Lifecycle and click methods are
 * wrapped in NBS monitoring calls, and most methods first let a Robust patch replace them.
 */
package com.ralsavex.huntersopentandard.business.check.imei;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.ralsavex.autotrack.sdk.AutoTrackClick;
import com.ralsavex.base.page.BaseActivity;
import com.ralsavex.base.page.BaseFragment;
import com.ralsavex.huntersopentandard.R;
import com.ralsavex.huntersopentandard.business.check.imei.fragment.CameraImeiFragment;
import com.ralsavex.huntersopentandard.business.check.imei.fragment.ScanImeiSNCodeFragment;
import com.ralsavex.zzrouter.annotation.Route;

import java.util.Objects;

/**
 * 功能描述：IMEI扫码界面
 */
@NBSInstrumented
@Route(action = "jump", pageType = "imeiCodeReader", tradeLine = "core")
public class GetImeiCodeActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Extra key used both to read a nested screen's result and to write this activity's own
     * result.
     */
    public static final String KEY_IMEI_CODE = "imei_code";
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final String KEY_DRAFT_ID = "draftId";
    /**
     * The only request code onActivityResult acts on; results under any other code, or without
     * RESULT_OK, are ignored.
     */
    public static final int REQ_CLIP_IMAGE = 1;
    /**
     * The caller's onActivityResult should match on this code before reading KEY_IMEI_CODE.
     */
    public static final int REQ_GET_IMEI_CODE = 2;

    public NBSTraceUnit _nbs_trace;
    private String draftId;
    private BaseFragment mCurrentFragment;
    private ScanImeiSNCodeFragment scanImeiCodeFragment;
    private CameraImeiFragment cameraImeiFragment;
    private Button btnCamera;
    private Button btnScan;

    @NonNull
    public static Intent getImeiCodeIntent(FragmentActivity activity, String draftId) {
        // As a static method it passes a null target and true for the static flag; a patch may
        // return its own Intent instead.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{activity, draftId}, null, changeQuickRedirect, true, 3048, new Class[]{FragmentActivity.class, String.class}, Intent.class);
        if (proxy.isSupported) {
            return (Intent) proxy.result;
        }
        Intent intent = new Intent();
        intent.setClass(activity, GetImeiCodeActivity.class);
        intent.putExtra(KEY_DRAFT_ID, draftId);
        return intent;
    }


    /**
     * 跳转到 GetImeiCodeActivity
     */
    public static void goToGetImeiCodeActivity(FragmentActivity activity, String draftId) {
        if (PatchProxy.proxy(new Object[]{activity, draftId}, null, changeQuickRedirect, true, 3047, new Class[]{FragmentActivity.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Leaving without a code gives the caller the platform default of RESULT_CANCELED with no
        // data.
        activity.startActivityForResult(getImeiCodeIntent(activity, draftId), REQ_GET_IMEI_CODE);
    }

    /**
     * 保存结果并退出页面
     *
     * @param imeiCode
     */
    private void sendResultAndClose(String imeiCode) {
        if (PatchProxy.proxy(new Object[]{imeiCode}, this, changeQuickRedirect, false, 3054, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // finish() closes this screen, and that delivers RESULT_OK with the code to the caller.
        Intent data = new Intent();
        data.putExtra(KEY_IMEI_CODE, imeiCode);
        setResult(RESULT_OK, data);
        finish();
    }

    /**
     * 切换 Fragment
     *
     * @param fragment fragment
     */
    private void switchFragment(BaseFragment fragment) {
        if (PatchProxy.proxy(new Object[]{fragment}, this, changeQuickRedirect, false, 3051, new Class[]{BaseFragment.class}, Void.TYPE).isSupported) {
            return;
        }
        // A null fragment throws NullPointerException here, before any transaction starts.
        Objects.requireNonNull(fragment);
        if (mCurrentFragment == fragment) {
            return;
        }
        // replace swaps out whatever fragment sits in R.id.content; commitAllowingStateLoss does
        // not throw once the activity state is saved, though the change may then be lost on
        // restore.
        this.getSupportFragmentManager().beginTransaction()
                .replace(R.id.content, fragment)
                .commitAllowingStateLoss();
    }

    public String getDraftId() {
        return draftId;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Object[] objArr = {new Integer(requestCode), new Integer(resultCode), data};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        Class[] clsArr = {Integer.TYPE, Integer.TYPE, Intent.class};
        if (PatchProxy.proxy(objArr, this, changeQuickRedirect2, false, 3052, clsArr, Void.TYPE).isSupported) {
            return;
        }
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQ_CLIP_IMAGE && resultCode == RESULT_OK) {
            // The nested screen's code is read under the same key and passed through unchanged to
            // this activity's caller.
            String resultCode2 = data.getStringExtra(KEY_IMEI_CODE);
            sendResultAndClose(resultCode2);
        }
    }

    @Override
    public void onClick(View v) {
        // Each exit path, including the patched one, calls onClickEventExit to balance this enter
        // call.
        NBSActionInstrumentation.onClickEventEnter(v);
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 3050, new Class[]{View.class}, Void.TYPE).isSupported) {
            NBSActionInstrumentation.onClickEventExit();
            return;
        }
        AutoTrackClick.INSTANCE.autoTrackOnClick(v);
        int id = v.getId();
        // After a click the pressed button shows the orange gradient and the other flat #383838,
        // then its fragment is shown.
        if (id == R.id.btn_camera) {
            btnCamera.setBackgroundResource(R.drawable.bg_gradient_ff7c00_ff5100_rect);
            btnScan.setBackgroundColor(Color.parseColor("#383838"));
            switchFragment(cameraImeiFragment);
        } else if (id == R.id.btn_scan) {
            btnScan.setBackgroundResource(R.drawable.bg_gradient_ff7c00_ff5100_rect);
            btnCamera.setBackgroundColor(Color.parseColor("#383838"));
            switchFragment(scanImeiCodeFragment);
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Tracing starts before the patch check, so activityCreateEndIns is called on both the
        // patched and the normal return path.
        NBSTraceEngine.startTracing(this.getClass().getName());
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 3049, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            NBSAppInstrumentation.activityCreateEndIns();
            return;
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_get_imei_code);
        if (getIntent() != null) {
            draftId = getIntent().getStringExtra(KEY_DRAFT_ID);
        }
        btnCamera = findViewById(R.id.btn_camera);
        btnScan = findViewById(R.id.btn_scan);
        btnCamera.setOnClickListener(this);
        btnScan.setOnClickListener(this);
        // Each fragment is created once per onCreate and reused on every switch; only the camera
        // fragment gets the draft id, and it is shown first.
        cameraImeiFragment = new CameraImeiFragment();
        cameraImeiFragment.draftId = draftId;
        scanImeiCodeFragment = new ScanImeiSNCodeFragment();
        switchFragment(cameraImeiFragment);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    /**
     * strCodes is passed on without checks, so a null or empty value reaches the caller as is.
     */
    public void onGetCode(String strCodes) {
        if (PatchProxy.proxy(new Object[]{strCodes}, this, changeQuickRedirect, false, 3053, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        sendResultAndClose(strCodes);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Every touch goes to the NBS gesture monitor first; the dispatch result itself is
        // unchanged.
        NBSGestureInstrument.dispatchTouchEvent(event);
        return super.dispatchTouchEvent(event);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onRestart() {
        // The begin and end monitoring calls bracket the superclass call in this method and in
        // onResume.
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
