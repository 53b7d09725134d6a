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
 * One runtime-permission request at a time: asks the system for the missing permissions, and
 * answers once the page hands on the result or resumes with every asked permission granted.
 * The answer is negative when a needBlock permission stays denied.
 */
abstract class PendingPermissionRequest {

    private final int requestCode;
    private WeakReference<Activity> requestActivity = new WeakReference<>(null);
    private PermissionValue[] pendingValues;
    private boolean finishActivity;

    PendingPermissionRequest(int requestCode) {
        this.requestCode = requestCode;
    }

    public boolean hasPermission(Context context, PermissionValue value) {
        return context != null && value != null && value.getPermission() != null
                && ContextCompat.checkSelfPermission(context, value.getPermission()) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Asks for the values that are not granted yet; false, with nothing asked, when all are.
     * finishActivity closes the page when the answer is negative.
     */
    boolean ask(Activity activity, PermissionValue[] values, boolean finishActivity) {
        List<String> missing = new ArrayList<>();
        for (PermissionValue value : values) {
            if (value != null && value.getPermission() != null && !hasPermission(activity, value)) {
                missing.add(value.getPermission());
            }
        }
        if (missing.isEmpty()) {
            return false;
        }
        requestActivity = new WeakReference<>(activity);
        pendingValues = values;
        this.finishActivity = finishActivity;
        ActivityCompat.requestPermissions(activity, missing.toArray(new String[0]), requestCode);
        return true;
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode != this.requestCode || pendingValues == null) {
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

    /**
     * Gives the answer to the caller of the request; true also closes the page.
     */
    abstract boolean answer(boolean granted);

    private void complete() {
        Activity activity = requestActivity.get();
        PermissionValue[] values = pendingValues;
        pendingValues = null;
        requestActivity = new WeakReference<>(null);
        boolean granted = activity != null;
        if (activity != null) {
            for (PermissionValue value : values) {
                if (value != null && value.isNeedBlock() && value.getPermission() != null && !hasPermission(activity, value)) {
                    granted = false;
                }
            }
        }
        boolean finish = answer(granted);
        if (activity != null && (finish || (!granted && finishActivity))) {
            activity.finish();
        }
    }
}
