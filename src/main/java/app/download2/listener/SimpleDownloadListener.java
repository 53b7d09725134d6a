package app.download2.listener;

import com.ralsavex.module.filetransfer.download.db.LaunchDownloadModel;

/**
 * Callbacks of one download started through AppContextHolder.download. Every callback does
 * nothing here; a listener overrides the ones it needs (ApkUpdaterDownloadListener
 * overrides all four).
 */
public abstract class SimpleDownloadListener {

    public void onStart(LaunchDownloadModel task) {
    }

    public void onPause(LaunchDownloadModel task) {
    }

    public void onComplete(LaunchDownloadModel task) {
    }

    public void onError(LaunchDownloadModel task, Exception error, int resultCode) {
    }
}
