/*
 * Abstract application base that sets up logging and shared libraries in every process. Only in
 * the main process does it add share settings, startup work, activity tracking and the subclass
 * hook onMainProcessCreate. The process name is resolved once and cached, first from
 * ActivityManager and otherwise from /proc/<pid>/cmdline, then compared to the package name to
 * detect the main process. Lifecycle callbacks keep a list of live BaseActivity instances and the
 * currently visible one, from which foreground and background state is derived. sInstance is
 * assigned at the start of onCreate, so get() returns null before that point.
 */
package com.ralsavex.huntersopentandard.common.app;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.os.SystemClock;

import com.dortefen.lib.log.core.api.LogConfig;
import com.dortefen.lib.log.core.api.Logger;
import com.dortefen.lib.log.core.handler.DefaultLogHandler;
import com.dortefen.lib.log.core.printer.DefaultLogPrinter;
import com.ralsavex.base.page.BaseActivity;
import com.ralsavex.base.share.framework.ShareSdkConfig;
import com.ralsavex.huntersopentandard.common.util.ActivityUtil;
import com.ralsavex.huntersopentandard.common.util.StartupUtil;
import com.ralsavex.huntersopentandard.module.debug.DebugConfig;
import com.ralsavex.huntersopentandard.module.launch.LaunchHelper;
import com.ralsavex.huntersopentandard.module.launch.LaunchMonitor;
import com.ralsavex.uilib.image.FrescoMemoryTrimHelper;

import lib.common.app.AppComponents;
import lib.common.client.config.ClientConfig;
import lib.common.client.config.ClientManager;
import lib.common.client.setup.SdkInitializer;
import lib.common.monitor.tracker.AnalyticsTracker;

import java.io.FileInputStream;
import java.util.Vector;

public abstract class BaseApp extends Application {
    /**
     * Static and set through setDebug. onCreate reads it when building the log config, so setDebug
     * must be called before onCreate reaches that step for it to take effect.
     */
    private static boolean DEBUG = false;

    @SuppressLint("StaticFieldLeak")
    private static BaseApp sInstance;

    private String mProcessName = null;

    private boolean mIsInMainProcess;

    /**
     * Vector gives synchronized add and remove. Entries are added on activity create and removed
     * on destroy.
     */
    private Vector<BaseActivity> mActivityRecord = new Vector<>();
    /**
     * The last BaseActivity that started. It is cleared when that activity stops, and null here
     * means the app is in the background.
     */
    private Activity mCurrentVisiableActivity = null;

    private boolean sAppLaunched = false;

    public Activity getmCurrentVisiableActivity() {
        return mCurrentVisiableActivity;
    }

    public static BaseApp get() {
        return sInstance;
    }

    /**
     * 获取当前进程名
     */
    private String getCurrentProcessName() {
        int pid = android.os.Process.myPid();
        if (pid <= 0) {
            return "";
        }
        String processName = null;
        ActivityManager manager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        try {
            // If getRunningAppProcesses returns null, iterating it throws. The catch below absorbs
            // that and the code falls through to the /proc lookup.
            for (ActivityManager.RunningAppProcessInfo process : manager.getRunningAppProcesses()) {
                if (process.pid == pid) {
                    processName = process.processName;
                    break;
                }

            }
        } catch (Exception e) {
            processName = null;
            String msg = "getCurrentProcessName exception: " + e;
        }
        if (processName != null) {
            return processName;
        }
        FileInputStream in = null;
        try {
            // This pid's cmdline file begins with the process name, ended by a NUL byte.
            String fn = "/proc/" + pid + "/cmdline";
            in = new FileInputStream(fn);
            byte[] buffer = new byte[128];
            int len = in.read(buffer);
            if (len > 0) {
                for (int i = 0; i < len; i++) {
                    // Cuts the name at the first byte that is zero or negative. Since Java bytes
                    // are signed, this stops at the NUL terminator or at any non-ASCII byte. Names
                    // longer than the 128-byte buffer are truncated.
                    if (buffer[i] > 128 || buffer[i] <= 0) {
                        len = i;
                        break;
                    }
                }
                return new String(buffer, 0, len);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (in != null) {
                    in.close();
                    in = null;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Returned when both lookups fail. isInMainProcess then returns false because the empty
        // string never equals the package name.
        return "";
    }

    /**
     * 判断当前进程是不是主进程
     */
    private boolean isInMainProcess() {
        String cur = processName();
        if (null == cur || cur.length() == 0) {
            cur = "";
        }
        // An app's default process is named after its package, so only that process matches here.
        // Processes with a ":suffix" name do not.
        return getPackageName().equals(cur);
    }

    /**
     * 获取当前进程名称
     */
    public String processName() {
        // Cached after the first lookup. A failed lookup caches the empty string too, so it is
        // never retried.
        if (null != mProcessName) {
            return mProcessName;
        }
        mProcessName = getCurrentProcessName();
        return mProcessName;
    }

    protected void setDebug(boolean isDebug) {
        DEBUG = isDebug;
    }

    public static boolean debug() {
        return DEBUG;
    }

    private void printTimestamp(String tag) {
        final long timestamp = SystemClock.elapsedRealtime();
        if (debug()) {
            String msg = Thread.currentThread() + " app " + tag + " " + timestamp;
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned first so that code run by the initializers below can already reach the app
        // through get().
        sInstance = this;

        printTimestamp("onCreate start");

        mIsInMainProcess = isInMainProcess();

        //配置日志
        LogConfig.Builder logConfBuilder = new LogConfig.Builder();
        logConfBuilder.setDebug(DEBUG);
        logConfBuilder.setLogLevel(DEBUG ? Integer.MIN_VALUE : 20);
        logConfBuilder.setWriteLevel(!DEBUG ? Integer.MAX_VALUE : Integer.MIN_VALUE);
        // Release builds get no printer and no handler. The log and write levels switch between
        // extreme thresholds based on DEBUG.
        logConfBuilder.setPrinter(DEBUG ? new DefaultLogPrinter() : null);
        logConfBuilder.setHandler(DEBUG ? new DefaultLogHandler() : null);
        Logger.init(logConfBuilder.build());

        ClientConfig.Builder builder = ClientConfig.builder();
        // Hard-coded to false here, regardless of DEBUG.
        builder.setDebug(false);
        builder.setContext(this);
        ClientManager.init(builder.build());
        AnalyticsTracker.getInstance().init(this);
        LaunchMonitor.getInstance().init(this);
        LaunchHelper.init(this);

        SdkInitializer.init(this);
        ActivityUtil.init(this);
        AppComponents.getInstance().init(this);
        // Everything in this block runs only in the main process. Other processes skip share
        // setup, activity tracking and the subclass hook.
        if (mIsInMainProcess) {
            if (DebugConfig.enabled) {
                DebugConfig.apply();
            }

            ShareSdkConfig.init("WECHAT_APP_ID", "QQ_APP_ID", "WEIBO_APP_KEY", "weiboRedirectUrl");
            StartupUtil.init(this);
            registerActivityLifecycleCallback();
            // Runs last, after all shared and main-process setup is done.
            onMainProcessCreate();
        }

        printTimestamp("onCreate end");
    }

    /**
     * Called once from onCreate, and only in the main process.
     */
    protected abstract void onMainProcessCreate();

    private void registerActivityLifecycleCallback() {
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {

            @Override
            public void onActivityStopped(Activity activity) {
                // Only BaseActivity instances affect foreground state and the activity record.
                // Other activities are ignored.
                if (activity instanceof BaseActivity) {
                    onLaunchStop(activity);
                }
            }

            @Override
            public void onActivityStarted(Activity activity) {
                if (activity instanceof BaseActivity) {
                    onLaunchStart(activity);
                }
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                if (activity instanceof BaseActivity) {
                    mActivityRecord.remove(activity);
                }
            }

            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                if (activity instanceof BaseActivity) {
                    mActivityRecord.add((BaseActivity) activity);
                }

            }
        });
    }


    private boolean isForeground = false;

    public boolean isForeground() {
        return isForeground;
    }

    public void onForeground() {
        Logger.log("onForeground");
        isForeground = true;
    }

    public void onBackground() {
        Logger.log("onBackground");
        isForeground = false;
    }

    public void onLaunchStart(Activity activity) {
        // A null visible activity means the app was in the background, so the first start after
        // that marks it as foreground.
        if (mCurrentVisiableActivity == null) {
            onForeground();
        }
        sAppLaunched = true;
        mCurrentVisiableActivity = activity;
    }

    public void onLaunchStop(Activity activity) {
        // When A opens B, B's onStart comes before A's onStop. Stopping A therefore leaves B as
        // current and no background event fires. Only stopping the last visible activity clears
        // the field and triggers onBackground.
        if (mCurrentVisiableActivity == activity) {
            mCurrentVisiableActivity = null;
        }
        if (mCurrentVisiableActivity == null) {
            onBackground();
        }
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        // After onCreate, isInMainProcess reads the cached process name, so this check is cheap.
        if (isInMainProcess()) {
            FrescoMemoryTrimHelper.getInstance().onLowMemory();
        }
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        if (isInMainProcess()) {
            String msg = "-------------onTrimMemory: level = " + level + " --------------";
            // Passes the level through unchanged to the Fresco helper.
            FrescoMemoryTrimHelper.getInstance().onTrimMemory(level);
        }

    }


}
