/*
 * Handles the result of the optional-update dialog: result code 1002 starts downloading the new
 * APK, and any other result does nothing. Unlike the mandatory path, the activity is not marked
 * busy, so the user can keep using the app while the download runs.
 */
package app.update;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ralsavex.base.page.BaseActivity;
import com.ralsavex.huntersopentandard.upgrade.vo.CheckApkUpdateNewVo;

import app.text.StringUtils;
import app.dialog.res.entity.DialogCallbackEntity;
import app.core.widget.dialog.callback.DialogSubscriber;

public class OptionalUpdateListener extends DialogSubscriber {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final BaseActivity activity;
    public final CheckApkUpdateNewVo versionInfo;

    public OptionalUpdateListener(BaseActivity currentActivity, CheckApkUpdateNewVo versionInfo) {
        this.activity = currentActivity;
        this.versionInfo = versionInfo;
    }

    @Override
    public void onResult(DialogCallbackEntity entity) {
        if (PatchProxy.proxy(new Object[]{entity}, this, changeQuickRedirect, false, 4623, new Class[]{DialogCallbackEntity.class}, Void.TYPE).isSupported) {
            return;
        }
        int code = entity.code;
        // 1002 为确认升级
        if (code == 1002) {
            // Same file-name pattern as the mandatory path, e.g. version "2.1" gives
            // "hunterstandard2.1.apk".
            ApkUpdater apkUpdater = new ApkUpdater(activity, versionInfo, StringUtils.newBuilderWithString("hunterstandard").append(versionInfo.getVerCodeName()).append(".apk").toString());
            apkUpdater.startDownload();
        }
    }
}
