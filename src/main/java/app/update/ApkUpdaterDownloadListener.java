/*
 * Receives download callbacks for one ApkUpdater and turns them into notification updates,
 * installation and delayed failure reporting. onStart posts progress only when the whole percent
 * changes. onComplete and onPause both schedule a 500 ms delayed 100% notification, run
 * verifyAndInstall, reset the download helper and clear the current activity's busy state. onError
 * sets retrying and schedules RetryFailureAction five seconds later, which reports the failure
 * only if no later callback cleared the flag. The delayed actions run on the Android main thread
 * through RxJava schedulers.
 */
package app.update;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ralsavex.base.page.BaseActivity;
import com.ralsavex.module.filetransfer.download.db.LaunchDownloadModel;

import app.download2.AppContextHolder;
import app.download2.listener.SimpleDownloadListener;
import app.info.locator.AppContext;
import app.info.locator.ServiceLocator;

import java.util.concurrent.TimeUnit;

public class ApkUpdaterDownloadListener extends SimpleDownloadListener{

	public static ChangeQuickRedirect changeQuickRedirect;
	public final ApkUpdater apkUpdater;

	public ApkUpdaterDownloadListener(ApkUpdater apkUpdater) {
		this.apkUpdater = apkUpdater;
	}

	/**
	 * Starts at -1 so the first progress value, even 0, is always posted.
	 */
	public int lastProgress = -1;
	/**
	 * Set by onError and cleared by any later onStart, onComplete or onPause; RetryFailureAction
	 * reads it after its delay to decide whether to report.
	 */
	public boolean retrying;

	@Override
	public void onComplete(LaunchDownloadModel task) {
		if (PatchProxy.proxy(new Object[]{task}, this, changeQuickRedirect, false, 4607, new Class[]{LaunchDownloadModel.class}, Void.TYPE).isSupported) {
			return;
		}
		// The final notification comes 500 ms after verifyAndInstall; if verification deleted the
		// file, that update still shows the failure text because the path no longer exists.
		rx.Observable.timer(500, TimeUnit.MILLISECONDS).asObservable().subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new DelayedStartAction(this));
		retrying = false;
		apkUpdater.verifyAndInstall();
        AppContextHolder.reset();
		AppContext appContext = ServiceLocator.valueSource;
		// Clears the busy state that ForceUpdateListener set, but only when the current activity
		// is a BaseActivity.
		if (appContext.getCurrentActivity() instanceof BaseActivity) {
            ((BaseActivity) appContext.getCurrentActivity()).setOnBusy(false);
		}
	}

	@Override
	public void onPause(LaunchDownloadModel task) {
		if (PatchProxy.proxy(new Object[]{task}, this, changeQuickRedirect, false, 4606, new Class[]{LaunchDownloadModel.class}, Void.TYPE).isSupported) {
			return;
		}
		// Handled the same way as onComplete, so the file present at pause is verified and, if it
		// passes, installed.
		rx.Observable.timer(500, TimeUnit.MILLISECONDS).asObservable().subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new DelayedSuccessAction(this));
		retrying = false;
		apkUpdater.verifyAndInstall();
        AppContextHolder.reset();
		AppContext appContext = ServiceLocator.valueSource;
		if (appContext.getCurrentActivity() instanceof BaseActivity) {
            ((BaseActivity) appContext.getCurrentActivity()).setOnBusy(false);
		}
	}

	@Override
	public void onStart(LaunchDownloadModel task) {
		if (PatchProxy.proxy(new Object[]{task}, this, changeQuickRedirect, false, 4605, new Class[]{LaunchDownloadModel.class}, Void.TYPE).isSupported) {
			return;
		}
		// Whole percent, e.g. 512 of 2048 bytes gives 25. A contentLength of 0 makes the double
		// division Infinity or NaN, which cast to Integer.MAX_VALUE or 0.
		final int progress = (int) (task.downloadedBytes * 100.0 / task.contentLength);
		// Skips repeated percents so the notification is rebuilt at most about once per whole
		// percent.
		if (progress != lastProgress) {
			ApkUpdater.postProgress(apkUpdater, progress, apkUpdater.apkPath);
			lastProgress = progress;
		}
		retrying = false;
	}

	@Override
	public void onError(LaunchDownloadModel task, Exception error, int resultCode) {
		if (PatchProxy.proxy(new Object[]{task, error, resultCode}, this, changeQuickRedirect, false, 4608, new Class[]{LaunchDownloadModel.class, Exception.class, Integer.TYPE}, Void.TYPE).isSupported) {
			return;
		}
		// Any callback arriving within the next five seconds clears this flag and so suppresses
		// the failure report.
		retrying = true;
		rx.Observable.timer(5, TimeUnit.SECONDS).asObservable().subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new RetryFailureAction(this, error, resultCode));
	}

}
