package app.meldanix;

import androidx.annotation.NonNull;
import androidx.annotation.UiThread;

/**
 * Every callback is marked for the UI thread; onResult covers both success and failure.
 */
public interface DownloadListener {

    /**
     * 下载开始
     */
    @UiThread
    void start();

    /**
     * 下载完成或失败
     *
     * @param result 下载结果
     */
    @UiThread
    void onResult(@NonNull DownloadResult result);

    /**
     * 下载进度回调
     *
     * @param objectKey 下载进度的url
     * @param size    当前下载字节数
     * @param total   下载字节总数
     * @param progress 下载进度
     */
    @UiThread
    void onProgress(String objectKey, long size, long total, float progress);
}
