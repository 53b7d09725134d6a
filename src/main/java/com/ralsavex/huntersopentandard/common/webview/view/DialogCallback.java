/*
 * Turns the event code from the geolocation consent dialog into the WebView's answer for the
 * stored origin: 1001 denies, 1002 grants and then saves the grant through PermissionSaver on an
 * IO thread, and any other code does nothing.
 */
package com.ralsavex.huntersopentandard.common.webview.view;

import com.ralsavex.uilib.dialog.builder.DialogEventCallback;
import com.ralsavex.uilib.dialog.event.DialogEvent;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

class DialogCallback extends DialogEventCallback {

    final PermissionResultAction permissionResultAction;

    DialogCallback(PermissionResultAction permissionResultAction) {
        this.permissionResultAction = permissionResultAction;
    }

    @Override
    public void callback(DialogEvent infoWrapper) {
        switch (infoWrapper.getEventCode()) {

            case 1001:
                permissionResultAction.callback.invoke(permissionResultAction.origin, false, false);
                break;

            case 1002:

                // The third argument (retain) is false, so the WebView does not keep the grant.
                // Later prompts are granted without the dialog only because of the record that
                // PermissionSaver writes.
                permissionResultAction.callback.invoke(permissionResultAction.origin, true, false);
                Observable.create(new PermissionSaver(this)).
                        subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread()).subscribe();
                break;
            default:
                break;
        }
    }
}
