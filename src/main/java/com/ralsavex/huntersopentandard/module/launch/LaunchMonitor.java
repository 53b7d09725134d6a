package com.ralsavex.huntersopentandard.module.launch;

import android.app.Activity;
import android.app.Application;
import android.os.SystemClock;
import android.util.Log;

/**
 * 启动过程记录：应用创建、启动页开始与结束
 */
public class LaunchMonitor {

    private static final String TAG = "LaunchMonitor";

    private static final LaunchMonitor INSTANCE = new LaunchMonitor();

    /**
     * Elapsed realtime of init and of the splash start; 0 until set.
     */
    private long initTime;
    private long launchStartTime;
    /**
     * Set when the started launch page first stops, i.e. once the app has gone past its splash.
     */
    private boolean appStarted;

    public static LaunchMonitor getInstance() {
        return INSTANCE;
    }

    private LaunchMonitor() {
    }

    public void init(Application application) {
        initTime = SystemClock.elapsedRealtime();
    }

    /**
     * 启动页开始（隐私已同意、初始化完成后）
     */
    public void onLaunchStart(Activity activity) {
        if (launchStartTime == 0) {
            launchStartTime = SystemClock.elapsedRealtime();
        }
    }

    /**
     * 启动页不再可见：只有开始过的启动才算应用已启动
     */
    public void onLaunchStop(Activity activity) {
        if (launchStartTime != 0 && !appStarted) {
            appStarted = true;
            long now = SystemClock.elapsedRealtime();
            Log.i(TAG, "launch " + (now - launchStartTime) + " ms, since app init " + (initTime == 0 ? -1 : now - initTime) + " ms");
        }
    }

    public boolean isAppStarted() {
        return appStarted;
    }
}
