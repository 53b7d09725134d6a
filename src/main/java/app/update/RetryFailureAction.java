/*
 * Runs on the main thread five seconds after onError and reports the download failure, through a
 * failure notification and an error toast with the code and message. It does this only if the
 * owner's retrying flag is still set, meaning no onStart, onComplete or onPause arrived in
 * between.
 */
package app.update;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import app.toast.ToastBuilder;
import app.toast.ToastStyle;

public class RetryFailureAction implements rx.functions.Action1 {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final ApkUpdaterDownloadListener owner;
    public final Exception exception;
    public final int errorCode;

    public RetryFailureAction(ApkUpdaterDownloadListener owner, Exception exception, int errorCode) {
        this.owner = owner;
        this.exception = exception;
        this.errorCode = errorCode;
    }

    @Override
    public void call(Object object) {
        if (PatchProxy.proxy(new Object[]{object}, this, changeQuickRedirect, false, 4614, new Class[]{Object.class}, Void.TYPE).isSupported) {
            return;
        }
        _call((Long) object);
    }

    public void _call(Long param) {
        if (PatchProxy.proxy(new Object[]{param}, this, changeQuickRedirect, false, 4613, new Class[]{Long.class}, Void.TYPE).isSupported) {
            return;
        }
        // A null exception also suppresses the report, so both conditions must hold.
        if (owner.retrying && exception != null) {
            // A null path at 100 makes showNotification show the failure text instead of the
            // install action.
            ApkUpdater.postProgress(owner.apkUpdater, 100, null);
            ToastBuilder.make("下载失败, 错误码：" + errorCode + "(" + exception.getMessage() + ")", ToastStyle.ERROR).show();
        }
    }
}
