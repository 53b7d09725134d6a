package com.ralsavex.base.permission;

import android.app.Activity;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import android.content.pm.PackageManager;

/**
 * 功能：单个权限的申请，已授予时不再申请
 */
public class CallbackUtils {

    /**
     * Request code of a permission asked for through {@link #requestPermission}.
     */
    public static final int REQUEST_CODE = 0x5103;

    public static void requestPermission(Activity activity, String permission) {
        if (activity == null || permission == null) {
            return;
        }
        if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(activity, new String[]{permission}, REQUEST_CODE);
        }
    }
}
