package com.ralsavex.base.permission;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

/**
 * 功能：检查并申请一组权限，未全部授予时申请并回调。一次只处理一个申请
 */
public class PermissionHelper extends PendingPermissionRequest {

    private static final PermissionHelper INSTANCE = new PermissionHelper();

    private PermissionCallback pendingCallback;

    public interface PermissionCallback {
        void onGranted();

        void onCancel();
    }

    public static PermissionHelper getInstance() {
        return INSTANCE;
    }

    private PermissionHelper() {
        super(0x5102);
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
        if (!ask(activity, values, finishActivity)) {
            return true;
        }
        pendingCallback = callback;
        return false;
    }

    @Override
    boolean answer(boolean granted) {
        PermissionCallback callback = pendingCallback;
        pendingCallback = null;
        if (callback != null) {
            if (granted) {
                callback.onGranted();
            } else {
                callback.onCancel();
            }
        }
        return false;
    }
}
