package com.ralsavex.base.permission;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.ralsavex.base.page.PermissionCheckerActivity;

import java.util.ArrayList;

/**
 * 功能：单个权限的申请，已授予时不再申请；页面跳转前检查目标页要求的权限
 */
public class PermissionChecker {

    /**
     * Request code of a permission asked for through {@link #requestPermission}.
     */
    public static final int REQUEST_CODE = 0x5103;

    private static final PermissionChecker INSTANCE = new PermissionChecker();

    public static PermissionChecker getInstance() {
        return INSTANCE;
    }

    public static void requestPermission(Activity activity, String permission) {
        if (activity == null || permission == null) {
            return;
        }
        if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(activity, new String[]{permission}, REQUEST_CODE);
        }
    }

    /** A page start: the intent, whether its permission is checked, and its request code (-1: none). */
    public static class StartRequest {
        final Intent intent;
        final boolean check;
        final int requestCode;

        StartRequest(Intent intent, boolean check, int requestCode) {
            this.intent = intent;
            this.check = check;
            this.requestCode = requestCode;
        }
    }

    public StartRequest buildRequest(Intent intent, boolean check, int requestCode) {
        return new StartRequest(intent, check, requestCode);
    }

    public boolean checkWithFragment(Fragment fragment, StartRequest request) {
        return fragment != null && check(fragment.getActivity(), fragment, request);
    }

    /**
     * True when the start may go on. When the target page requires a permission (its
     * android:permission in the manifest) that the app does not hold, the start goes to
     * {@link PermissionCheckerActivity}, which asks for it and then opens the target, and this
     * answers false. A request code makes the relay forward the target's result to the caller.
     */
    public boolean checkWithActivity(Activity activity, StartRequest request) {
        return check(activity, null, request);
    }

    private boolean check(Activity activity, Fragment fragment, StartRequest request) {
        if (activity == null || request == null || request.intent == null) {
            return false;
        }
        if (!request.check) {
            return true;
        }
        ActivityInfo target = request.intent.resolveActivityInfo(activity.getPackageManager(), 0);
        String permission = target == null ? null : target.permission;
        if (permission == null || ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED) {
            return true;
        }
        ArrayList<PermissionValue> lack = new ArrayList<>();
        lack.add(new PermissionValue(permission, true));
        Intent relay = new Intent(activity, PermissionCheckerActivity.class);
        if (request.requestCode >= 0) {
            request.intent.addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);
        }
        relay.putExtra("PermissionCheckerActivity", request.intent);
        relay.putParcelableArrayListExtra("lackPermissionValues", lack);
        if (request.requestCode >= 0 && fragment != null) {
            fragment.startActivityForResult(relay, request.requestCode);
        } else if (request.requestCode >= 0) {
            activity.startActivityForResult(relay, request.requestCode);
        } else {
            activity.startActivity(relay);
        }
        return false;
    }
}
