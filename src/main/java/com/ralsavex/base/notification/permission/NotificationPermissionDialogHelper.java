package com.ralsavex.base.notification.permission;

import androidx.fragment.app.FragmentManager;

import app.dialog.builder.DialogBuilder;
import app.dialog.model.AlertContentParams;

/**
 * 开启通知权限的弹窗：以参数的标题与逐行文案打开注册的 grantNotificationPermissionDialog
 * （GrantNotificationPermissionDialog）
 */
public final class NotificationPermissionDialogHelper {

    /** The dialog's type in DialogRegistry, also its fragment tag. */
    static final String DIALOG_TYPE = "grantNotificationPermissionDialog";

    private NotificationPermissionDialogHelper() {
    }

    /**
     * @param scene 弹出的场景
     */
    public static void show(FragmentManager fragmentManager, String scene, GrantNotificationPermissionDialogParam param) {
        if (fragmentManager == null || param == null || fragmentManager.isStateSaved() || fragmentManager.findFragmentByTag(DIALOG_TYPE) != null) {
            return;
        }
        DialogBuilder builder = DialogBuilder.create();
        builder.type = DIALOG_TYPE;
        AlertContentParams<GrantNotificationPermissionDialogParam> content = new AlertContentParams<>();
        content.data = param;
        builder.contentParams = content;
        builder.show(fragmentManager);
    }
}
