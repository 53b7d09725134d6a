package com.ralsavex.base.permission;

import android.app.Activity;

/**
 * 功能：运行时权限申请。一次只处理一个申请；结果由页面的 onRequestPermissionsResult 转交
 */
public class PermissionManager extends PendingPermissionRequest {

    private static final PermissionManager INSTANCE = new PermissionManager();

    /**
     * True while a request waits for its result. A page that honours it records its finish() in
     * finishPending instead of closing; the held finish runs once the request completes.
     */
    public boolean interceptFinish;
    public boolean finishPending;

    private PermissionCallback pendingCallback;

    public interface PermissionCallback {
        void onGrant();

        void onCancel();
    }

    public static PermissionManager getInstance() {
        return INSTANCE;
    }

    private PermissionManager() {
        super(0x5101);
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
        if (!ask(activity, values, finishActivity)) {
            if (callback != null) {
                callback.onGrant();
            }
            return;
        }
        pendingCallback = callback;
        interceptFinish = true;
        finishPending = false;
    }

    @Override
    boolean answer(boolean granted) {
        PermissionCallback callback = pendingCallback;
        boolean finish = finishPending;
        pendingCallback = null;
        interceptFinish = false;
        finishPending = false;
        if (callback != null) {
            if (granted) {
                callback.onGrant();
            } else {
                callback.onCancel();
            }
        }
        return finish;
    }
}
