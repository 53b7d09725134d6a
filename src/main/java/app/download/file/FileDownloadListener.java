/*
 * Callbacks for a download's start, percent progress, error message and saved path.
 */
package app.download.file;

/**
 * 下载的回调
 */
public interface FileDownloadListener {
    void onStart();

    void onProgress(int percent);

    void onError(String msg);

    void onSuccess(String path);
}
