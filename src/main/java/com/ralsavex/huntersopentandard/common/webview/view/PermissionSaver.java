/*
 * Stores an "allow" record for the origin when it is subscribed. It uses the same
 * prefix-plus-origin key that ChromeClient.onGeolocationPermissionsShowPrompt queries. The
 * subscriber is never given an item.
 */
package com.ralsavex.huntersopentandard.common.webview.view;

import com.ralsavex.storagelibrary.dao.AppInfo;
import com.ralsavex.storagelibrary.dao.AppInfoDaoUtil;

import rx.Observable;
import rx.Subscriber;

class PermissionSaver implements Observable.OnSubscribe<Object> {

    final DialogCallback dialogCallback;

    PermissionSaver(DialogCallback dialogCallback) {
        this.dialogCallback = dialogCallback;
    }

    @Override
    public void call(Subscriber<? super Object> t) {
        AppInfoDaoUtil.getInstance().insertOrReplace(new AppInfo("key_geolocation_permissions_show"
                + dialogCallback.permissionResultAction.origin, "allow"));
    }
}
