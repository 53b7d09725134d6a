package com.ralsavex.huntersopentandard.common.util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;

import androidx.core.content.FileProvider;

import com.dortefen.lib.log.core.api.Logger;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Holds the Application and follows the activities of this process: the list of created ones (top
 * last) and the one resumed last.
 */
public final class ActivityUtil {

    @SuppressLint("StaticFieldLeak")
    private static Application sApplication;
    private static final List<Activity> sActivities = new ArrayList<>();
    @SuppressLint("StaticFieldLeak")
    private static Activity sCurrentActivity;

    private ActivityUtil() {
    }

    public static void init(Application application) {
        if (sApplication != null) {
            return;
        }
        sApplication = application;
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                synchronized (sActivities) {
                    sActivities.add(activity);
                }
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
                sCurrentActivity = activity;
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                synchronized (sActivities) {
                    sActivities.remove(activity);
                }
                if (sCurrentActivity == activity) {
                    sCurrentActivity = null;
                }
            }
        });
    }

    public static Context getContext() {
        return sApplication;
    }

    public static Context getAppContext() {
        return sApplication == null ? null : sApplication.getApplicationContext();
    }

    /**
     * The activity resumed last, or the top one when none is resumed.
     */
    public static Activity getCurrentActivity() {
        Activity current = sCurrentActivity;
        return current != null ? current : getTopActivity();
    }

    /**
     * The activity created last that is not destroyed yet.
     */
    public static Activity getTopActivity() {
        synchronized (sActivities) {
            return sActivities.isEmpty() ? null : sActivities.get(sActivities.size() - 1);
        }
    }

    public static boolean isActivityFinished(Activity activity) {
        return activity == null || activity.isFinishing() || activity.isDestroyed();
    }

    public static String safeString(String value) {
        return value == null ? "" : value;
    }

    public static String getVersionName() {
        try {
            String versionName = sApplication.getPackageManager()
                    .getPackageInfo(sApplication.getPackageName(), 0).versionName;
            return safeString(versionName);
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /**
     * Opens the system installer for the apk at path; from Android 7 the file goes through the
     * app's file provider.
     */
    public static void installApk(String path) {
        try {
            File file = new File(path);
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            Uri uri;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                uri = FileProvider.getUriForFile(sApplication, sApplication.getPackageName() + ".file-provider", file);
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            } else {
                uri = Uri.fromFile(file);
            }
            intent.setDataAndType(uri, "application/vnd.android.package-archive");
            sApplication.startActivity(intent);
        } catch (Exception e) {
            Logger.v("installApk " + path, e);
        }
    }

    public static double getLatitude() {
        Location location = getLastLocation();
        return location == null ? 0 : location.getLatitude();
    }

    public static double getLongitude() {
        Location location = getLastLocation();
        return location == null ? 0 : location.getLongitude();
    }

    /**
     * The last fix the system already holds; no location request is made. Null without the
     * location permission.
     */
    @SuppressLint("MissingPermission")
    private static Location getLastLocation() {
        try {
            LocationManager manager = (LocationManager) sApplication.getSystemService(Context.LOCATION_SERVICE);
            return manager == null ? null : manager.getLastKnownLocation(LocationManager.PASSIVE_PROVIDER);
        } catch (Exception e) {
            return null;
        }
    }
}
