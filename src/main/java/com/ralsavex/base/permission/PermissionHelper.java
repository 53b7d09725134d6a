package com.ralsavex.base.permission;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import androidx.core.app.ActivityCompat;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * 功能：检查并申请一组权限，未全部授予时申请并回调。一次只处理一个申请
 */
public class PermissionHelper {

    private static final int REQUEST_CODE = 0x5102;

    private static final PermissionHelper INSTANCE = new PermissionHelper();

    private WeakReference<Activity> requestActivity = new WeakReference<>(null);
    private PermissionValue[] pendingValues;
    private PermissionCallback pendingCallback;
    private boolean finishActivity;

    public interface PermissionCallback {
        void onGranted();

        void onCancel();
    }

    public static PermissionHelper getInstance() {
        return INSTANCE;
    }

    private PermissionHelper() {
    }

    /**
     * 打开本应用的系统设置页
     */
    public static void openAppSettings(Context context) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", context.getPackageName(), null));
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * True when every permission is already granted; the callback is then not called. Otherwise
     * the missing ones are requested and the callback answers later: onCancel when a needBlock
     * permission stays denied (the page closes too when finishActivity is set), else onGranted.
     */
    public boolean checkPermissions(Activity activity, PermissionCallback callback, boolean finishActivity, PermissionValue... values) {
        if (activity == null || values == null) {
            return false;
        }
        List<String> missing = new ArrayList<>();
        for (PermissionValue value : values) {
            if (value != null && value.getPermission() != null && !PermissionManager.getInstance().hasPermission(activity, value)) {
                missing.add(value.getPermission());
            }
        }
        if (missing.isEmpty()) {
            return true;
        }
        requestActivity = new WeakReference<>(activity);
        pendingValues = values;
        pendingCallback = callback;
        this.finishActivity = finishActivity;
        ActivityCompat.requestPermissions(activity, missing.toArray(new String[0]), REQUEST_CODE);
        return false;
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode != REQUEST_CODE || pendingValues == null) {
            return;
        }
        complete();
    }

    /**
     * A request still open when its page resumes is answered once every asked permission is
     * granted, e.g. from the system settings.
     */
    public void onResume() {
        Activity activity = requestActivity.get();
        if (pendingValues == null || activity == null) {
            return;
        }
        for (PermissionValue value : pendingValues) {
            if (value != null && value.getPermission() != null && !PermissionManager.getInstance().hasPermission(activity, value)) {
                return;
            }
        }
        complete();
    }

    private void complete() {
        Activity activity = requestActivity.get();
        PermissionValue[] values = pendingValues;
        PermissionCallback callback = pendingCallback;
        pendingValues = null;
        pendingCallback = null;
        requestActivity = new WeakReference<>(null);
        boolean granted = activity != null;
        if (activity != null) {
            for (PermissionValue value : values) {
                if (value != null && value.isNeedBlock() && value.getPermission() != null
                        && !PermissionManager.getInstance().hasPermission(activity, value)) {
                    granted = false;
                }
            }
        }
        if (callback != null) {
            if (granted) {
                callback.onGranted();
            } else {
                callback.onCancel();
            }
        }
        if (activity != null && !granted && finishActivity) {
            activity.finish();
        }
    }
}
