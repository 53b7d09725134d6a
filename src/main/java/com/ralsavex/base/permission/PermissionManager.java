package com.ralsavex.base.permission;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * 功能：运行时权限申请。一次只处理一个申请；结果由页面的 onRequestPermissionsResult 转交
 */
public class PermissionManager {

    private static final int REQUEST_CODE = 0x5101;

    private static final PermissionManager INSTANCE = new PermissionManager();

    /**
     * True while a request waits for its result. A page that honours it records its finish() in
     * finishPending instead of closing; the held finish runs once the request completes.
     */
    public boolean interceptFinish;
    public boolean finishPending;

    private WeakReference<Activity> requestActivity = new WeakReference<>(null);
    private PermissionValue[] pendingValues;
    private PermissionCallback pendingCallback;
    private boolean finishActivity;

    public interface PermissionCallback {
        void onGrant();

        void onCancel();
    }

    public static PermissionManager getInstance() {
        return INSTANCE;
    }

    private PermissionManager() {
    }

    public boolean hasPermission(Context context, PermissionValue value) {
        return context != null && value != null && value.getPermission() != null
                && ContextCompat.checkSelfPermission(context, value.getPermission()) == PackageManager.PERMISSION_GRANTED;
    }

    public void request(Activity activity, boolean finishActivity, PermissionValue[] values, PermissionCallback callback) {
        requestPermissions(activity, finishActivity, values, callback);
    }

    /**
     * Grants at once when nothing is missing; otherwise asks the system for the missing
     * permissions and answers when the result arrives. A missing needBlock permission gives
     * onCancel (and closes the page when finishActivity is set); any other outcome gives onGrant.
     */
    public void requestPermissions(Activity activity, boolean finishActivity, PermissionValue[] values, PermissionCallback callback) {
        if (activity == null || values == null) {
            if (callback != null) {
                callback.onCancel();
            }
            return;
        }
        List<String> missing = new ArrayList<>();
        for (PermissionValue value : values) {
            if (value != null && value.getPermission() != null && !hasPermission(activity, value)) {
                missing.add(value.getPermission());
            }
        }
        if (missing.isEmpty()) {
            if (callback != null) {
                callback.onGrant();
            }
            return;
        }
        requestActivity = new WeakReference<>(activity);
        pendingValues = values;
        pendingCallback = callback;
        this.finishActivity = finishActivity;
        interceptFinish = true;
        finishPending = false;
        ActivityCompat.requestPermissions(activity, missing.toArray(new String[0]), REQUEST_CODE);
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
            if (value != null && value.getPermission() != null && !hasPermission(activity, value)) {
                return;
            }
        }
        complete();
    }

    private void complete() {
        Activity activity = requestActivity.get();
        PermissionValue[] values = pendingValues;
        PermissionCallback callback = pendingCallback;
        boolean finish = finishPending;
        pendingValues = null;
        pendingCallback = null;
        requestActivity = new WeakReference<>(null);
        interceptFinish = false;
        finishPending = false;
        boolean granted = activity != null;
        if (activity != null) {
            for (PermissionValue value : values) {
                if (value != null && value.isNeedBlock() && value.getPermission() != null && !hasPermission(activity, value)) {
                    granted = false;
                }
            }
        }
        if (callback != null) {
            if (granted) {
                callback.onGrant();
            } else {
                callback.onCancel();
            }
        }
        if (activity != null && (finish || (!granted && finishActivity))) {
            activity.finish();
        }
    }
}
