/*
 * Handles the result of the mandatory-update dialog. Result code 1002 starts downloading the new
 * APK and marks the activity busy until the download listener clears it. Any other result closes
 * the activities and kills the process, unless either of two ApkUpdateUtil patch redirects takes
 * over, in which case nothing happens.
 */
package app.update;

import android.app.Activity;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ralsavex.base.page.BaseActivity;
import com.ralsavex.huntersopentandard.upgrade.vo.CheckApkUpdateNewVo;

import app.text.StringUtils;
import app.dialog.res.entity.DialogCallbackEntity;
import app.core.widget.dialog.callback.DialogSubscriber;

public class ForceUpdateListener extends DialogSubscriber {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final BaseActivity activity;
    public final CheckApkUpdateNewVo versionInfo;

    public ForceUpdateListener(BaseActivity currentActivity, CheckApkUpdateNewVo versionInfo) {
        this.activity = currentActivity;
        this.versionInfo = versionInfo;
    }

    @Override
    public void onResult(DialogCallbackEntity entity) {
        if (PatchProxy.proxy(new Object[]{entity}, this, changeQuickRedirect, false, 4622, new Class[]{DialogCallbackEntity.class}, Void.TYPE).isSupported) {
            return;
        }
        int code = entity.code;
        // 1002 为确认升级，其余结果退出应用
        if (code == 1002) {
            // The file name joins a fixed prefix and the version name, e.g. "2.1" gives
            // "hunterstandard2.1.apk".
            ApkUpdater apkUpdater = new ApkUpdater(activity, versionInfo, StringUtils.newBuilderWithString("hunterstandard").append(versionInfo.getVerCodeName()).append(".apk").toString());
            apkUpdater.startDownload();
            // The busy state stays until ApkUpdaterDownloadListener clears it in onComplete or onPause.
            activity.setOnBusy(true, false);
        } else {
            Activity currentActivity = activity;
            // If either redirect reports isSupported, or the activity is null, the app is left
            // running.
            if (!PatchProxy.proxy(new Object[]{currentActivity}, null, ApkUpdateUtil.changeQuickRedirect, true, 4620, new Class[]{BaseActivity.class}, Void.TYPE).isSupported
                    && !PatchProxy.proxy(new Object[]{currentActivity}, null, ApkUpdateUtil.changeQuickRedirect, true, 4616, new Class[]{BaseActivity.class}, Void.TYPE).isSupported
                    && currentActivity != null) {
                // finishAffinity closes this task's activities first, then the process is ended so
                // none of the current version keeps running.
                currentActivity.finishAffinity();
                android.os.Process.killProcess(android.os.Process.myPid());
            }
        }
    }
}
