/*
 * Launch screen: onCreate first closes itself when the app is already started and the top task
 * holds other activities; otherwise it turns on immersive mode and waits for privacy consent.
 * Consent, given now or earlier, runs AppBootstrap, tells LaunchMonitor the launch started and
 * adds LaunchContainerFragment over the content view; refusal finishes and kills the process 200
 * ms later. finish can be deferred through PermissionManager's interceptFinish flag. Permission
 * results and onResume are forwarded to both PermissionManager and PermissionHelper.
 */
package com.ralsavex.huntersopentandard.business.launch;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Process;
import android.view.KeyEvent;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import com.ralsavex.base.permission.PermissionHelper;
import com.ralsavex.base.permission.PermissionManager;
import com.ralsavex.huntersopentandard.business.launch.fragment.LaunchContainerFragment;
import com.ralsavex.huntersopentandard.business.launch.helper.PrivacyGate;
import com.ralsavex.huntersopentandard.module.launch.LaunchMonitor;

import app.bootstrap.AppBootstrap;
import app.usb.LockdownCacheCleaner;
import lib.common.util.helper.AppHelper;
import lib.base.ui.util.ScreenUtils;

import java.util.List;

/**
 * 启动页面
 */
public class LaunchActivity extends FragmentActivity {



    /**
     * Set only in addLaunchFragment and cleared on finish and destroy; while set, onActivityResult
     * forwards results to it.
     */
    private LaunchContainerFragment launchFragment;

    /**
     * 检查隐私授权
     */
    private void checkPrivacyAndStart() {
        if (PrivacyGate.isAgreed()) {
            startLaunch();
        } else {
            // The callback decides the outcome: onAgree continues the same path as prior consent,
            // onDisagree ends the app.
            PrivacyGate.show(
                    getSupportFragmentManager(), new PrivacyGate.Callback() {
                        @Override
                        public void onAgree() {
                            startLaunch();
                        }

                        @Override
                        public void onDisagree() {
                            // finish goes first, and the process kill is posted 200 ms later on
                            // the current looper, so the finish call returns and can be handled
                            // before the process ends.
                            finish();
                            // 不同意隐私授权时，稍后结束进程
                            new Handler(Looper.myLooper()) {
                                @Override
                                public void handleMessage(Message msg) {
                                    Process.killProcess(Process.myPid());
                                }
                            }.sendEmptyMessageDelayed(0, 200);
                        }
                    }
            );
        }
    }

    /**
     * 应用已启动且当前任务栈中还有其他页面时，直接结束启动页
     */
    private boolean finishIfDuplicate() {
        // Only when LaunchMonitor reports the app started is the task stack inspected.
        boolean hasMainActivityInStack = LaunchMonitor.getInstance().isAppStarted();
        if (hasMainActivityInStack) {
            ActivityManager am = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
            if (am != null) {
                // Only the top task is examined; more than one activity in it means this screen
                // sits above others.
                List<ActivityManager.RunningTaskInfo> runningTaskInfos = am.getRunningTasks(1);
                if (runningTaskInfos != null && runningTaskInfos.get(0) != null) {
                    if (runningTaskInfos.get(0).numActivities > 1) {
                        // super.finish is called directly, bypassing the override below and
                        // therefore its interception flag and fade transition.
                        super.finish();
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * Order matters for the visible flow: initApp runs before LaunchMonitor is notified, and the
     * fragment transaction is committed last, so the fragment's onCreateView runs after both.
     */
    private void startLaunch() {
        // This is the only call site, so AppBootstrap.initApp never runs before privacy is agreed.
        AppBootstrap.INSTANCE.initApp(getApplication());
        LaunchMonitor.getInstance().onLaunchStart(this);
        addLaunchFragment();
    }

    private void addLaunchFragment() {
        launchFragment = new LaunchContainerFragment();
        // commitAllowingStateLoss lets the fragment be added even if consent arrives after state
        // was saved, instead of throwing IllegalStateException.
        getSupportFragmentManager().beginTransaction().add(android.R.id.content, launchFragment).commitAllowingStateLoss();
    }

    @Override
    public void finish() {
        // While PermissionManager intercepts, the activity stays open and the request is only
        // recorded in finishPending.
        if (PermissionManager.getInstance().interceptFinish) {
            // 拦截本次 finish，只记下待执行标记
            PermissionManager.getInstance().finishPending = true;
        } else {
            super.finish();
            // Replaces the default exit animation with a fade.
            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);

            if (launchFragment != null) {
                launchFragment = null;
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (launchFragment != null) {
            launchFragment.onActivityResult(requestCode, resultCode, data);
        }
        // The fragment receives the result before the framework handles it.
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Returning right after super.onCreate skips immersive setup, the privacy check and the
        // fragment entirely.
        if (finishIfDuplicate()) {
            return;
        }
        ScreenUtils.setImmersive(this, true);
        checkPrivacyAndStart();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (launchFragment != null) {
            launchFragment = null;
        }
        // Cleanup uses the application context because this activity is being destroyed.
        LockdownCacheCleaner.clean(AppHelper.getAppUtil().getContext());
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Consuming the back key keeps the launch screen from being dismissed by it.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Stores the newest intent so later getIntent calls see it rather than the one that
        // created the activity.
        setIntent(intent);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Both permission helpers receive every result, PermissionManager first.
        PermissionManager.getInstance().onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionHelper.getInstance().onRequestPermissionsResult(
                requestCode,
                permissions,
                grantResults
        );
    }

    @Override
    protected void onResume() {
        super.onResume();
        PermissionManager.getInstance().onResume();
        PermissionHelper.getInstance().onResume();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // LaunchMonitor is told on each stop, paired with onLaunchStart in startLaunch.
        LaunchMonitor.getInstance().onLaunchStop(this);
    }

    @Override
    public void startActivity(Intent intent) {
        super.startActivity(intent);
    }

}
