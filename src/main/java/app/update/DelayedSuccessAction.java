/*
 * Timer callback for onPause: on the main thread, after the 500 ms delay, it posts the 100%
 * notification with the updater's APK path. call casts the timer's Long tick and forwards it to
 * _call, which ignores its value.
 */
package app.update;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class DelayedSuccessAction implements rx.functions.Action1 {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final ApkUpdaterDownloadListener owner;

    public DelayedSuccessAction(ApkUpdaterDownloadListener owner) {this.owner = owner;}

    @Override
    public void call(Object object) {
        if (PatchProxy.proxy(new Object[]{object}, this, changeQuickRedirect, false, 4610, new Class[]{Object.class}, Void.TYPE).isSupported) {
            return;
        }
        _call((Long) object);
    }

    public void _call(Long param) {
        if (PatchProxy.proxy(new Object[]{param}, this, changeQuickRedirect, false, 4609, new Class[]{Long.class}, Void.TYPE).isSupported) {
            return;
        }
        ApkUpdater.postProgress(owner.apkUpdater, 100, owner.apkUpdater.apkPath);
    }
}
