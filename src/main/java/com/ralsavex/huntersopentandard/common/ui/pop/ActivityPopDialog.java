package com.ralsavex.huntersopentandard.common.ui.pop;

import android.app.Activity;

import androidx.fragment.app.FragmentManager;

import com.ralsavex.uilib.dialog.config.DialogBuilder;
import com.ralsavex.uilib.dialog.config.DialogWindowStyle;
import com.ralsavex.uilib.dialog.entity.DialogResult;
import com.ralsavex.uilib.dialog.manager.DialogCallback;
import com.ralsavex.uilib.dialog.manager.DialogManager;

import app.router.RouteBusProvider;
import lib.common.util.helper.AppHelper;

/**
 * Activity pop-up of a page: the activity's picture with a close button. A tap on the picture opens
 * the activity's url and reports 1; closing reports -1.
 */
public class ActivityPopDialog {

    private ActivityPopDialog() {
    }

    public static void show(FragmentManager fragmentManager, String pic, final String url, final ActivityPopCallback callback) {
        DialogManager dialogManager = DialogManager.create();
        dialogManager.setType("imageDialogType");
        DialogBuilder<Object> builder = new DialogBuilder<>();
        builder.setImageUrl(pic);
        dialogManager.setParams(builder);
        DialogWindowStyle style = new DialogWindowStyle();
        style.setShowClose(true);
        style.setPosition(0);
        dialogManager.setWindowStyle(style);
        dialogManager.setCallback(new DialogCallback() {
            @Override
            public void callback(DialogResult result) {
                if (result == null) {
                    return;
                }
                if (result.getClickType() == 1005) {
                    Activity activity = AppHelper.resources().getTopActivity();
                    if (activity != null) {
                        RouteBusProvider.parse(url).navigate(activity);
                    }
                    if (callback != null) {
                        callback.callback(new ActivityPopResult(1));
                    }
                } else if (result.getClickType() == 1000) {
                    if (callback != null) {
                        callback.callback(new ActivityPopResult(-1));
                    }
                }
            }
        });
        dialogManager.show(fragmentManager);
    }
}
