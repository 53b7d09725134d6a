/*
 * Receives the stored-grant lookup made in
 * ZZProgressWebView.ChromeClient.onGeolocationPermissionsShowPrompt, delivered on the main thread.
 * A true result grants the origin at once. A false result shows a two-button dialog naming the
 * origin, with DialogCallback handling the choice. The callback and origin fields are read back by
 * DialogCallback and PermissionSaver.
 */
package com.ralsavex.huntersopentandard.common.webview.view;

import android.webkit.GeolocationPermissions;

import com.ralsavex.base.page.BaseActivity;
import com.ralsavex.uilib.dialog.builder.DialogBuilder;
import com.ralsavex.uilib.dialog.config.DialogConfig;
import com.ralsavex.uilib.dialog.config.DialogParams;

import rx.functions.Action1;

class PermissionResultAction implements Action1<Boolean> {

    final GeolocationPermissions.Callback callback;
    final String origin;
    final ZZProgressWebView webView;

    PermissionResultAction(ZZProgressWebView webView, GeolocationPermissions.Callback callback, String origin) {
        this.webView = webView;
        this.callback = callback;
        this.origin = origin;
    }

    @Override
    public void call(Boolean result) {
        if (result) {
            callback.invoke(origin, true, false);
        } else {
            DialogBuilder manager = DialogBuilder.create();

            manager.setDialogType("titleContentLeftAndRightTwoBtnType");

            DialogParams info = new DialogParams<>();
            info.setTitle("地理位置授权");
            info.setContent("允许" + origin + "访问您当前的地理位置信息？");
            info.setButtonTexts(new String[]{"拒绝", "允许"});
            manager.setParams(info);

            DialogConfig attrs = new DialogConfig();
            // Touches outside the dialog do not dismiss it, but the back key does, through the
            // separate setCancelOnBackPressed flag.
            attrs.setCancelable(false);
            attrs.setCancelOnBackPressed(true);
            attrs.setStyle(0);
            manager.setConfig(attrs);

            manager.setCallback(new DialogCallback(this));

            // The view's context must be a BaseActivity; any other context makes this cast throw.
            manager.show(((BaseActivity) webView.context).getSupportFragmentManager());
        }
    }
}
