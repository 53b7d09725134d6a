package com.ralsavex.base.notification.permission;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import java.util.ArrayList;

/**
 * 开启通知权限的弹窗：标题与逐行文案，“去开启”打开本应用的通知设置
 */
public final class NotificationPermissionDialogHelper {

    private NotificationPermissionDialogHelper() {
    }

    /**
     * @param scene 弹出的场景，作为弹窗的tag
     */
    public static void show(FragmentManager fragmentManager, String scene, GrantNotificationPermissionDialogParam param) {
        if (fragmentManager == null || param == null || fragmentManager.isStateSaved() || fragmentManager.findFragmentByTag(scene) != null) {
            return;
        }
        PermissionDialog dialog = new PermissionDialog();
        Bundle args = new Bundle();
        args.putString("title", param.title);
        args.putStringArrayList("contents", param.contents == null ? new ArrayList<String>() : new ArrayList<>(param.contents));
        dialog.setArguments(args);
        dialog.show(fragmentManager, scene);
    }

    public static class PermissionDialog extends DialogFragment {
        @NonNull
        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            Bundle args = requireArguments();
            ArrayList<String> contents = args.getStringArrayList("contents");
            return new AlertDialog.Builder(requireActivity())
                    .setTitle(args.getString("title"))
                    .setMessage(contents == null ? "" : TextUtils.join("\n", contents))
                    .setNegativeButton("暂不", null)
                    .setPositiveButton("去开启", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            Intent intent = new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
                            intent.putExtra(Settings.EXTRA_APP_PACKAGE, requireActivity().getPackageName());
                            startActivity(intent);
                        }
                    })
                    .create();
        }
    }
}
