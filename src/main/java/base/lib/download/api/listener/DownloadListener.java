package base.lib.download.api.listener;

import com.ralsavex.module.filetransfer.download.db.LaunchDownloadModel;

/**
 * Events of one download started through DownloadManager.download. Every callback is empty here;
 * a caller overrides those it needs.
 */
public abstract class DownloadListener {

    public void onFinished(LaunchDownloadModel model) {
    }

    public void onExisted(LaunchDownloadModel model) {
    }

    public void onProgress(LaunchDownloadModel model) {
    }

    public void onError(LaunchDownloadModel model, Exception e, int resultCode) {
    }

    public void onStopped(LaunchDownloadModel model) {
    }
}
