/*
 * Callbacks for a download's start, progress, failure and final file check.
 */
package app.dialog.download;

import java.io.File;

/**
 * 下载回调
 */
public interface DownloadCallback {
    void onStart();

    void onProgress(float progress);

    void onError(Throwable t);

    boolean verify(File file);
}
