package app.update.request;

import java.io.File;

/**
 * 安装包下载回调：开始、进度（0~1 与总大小）、完成后的文件或异常
 */
public interface UpdateDownloadListener {

    void onStart();

    void onProgress(float progress, long total);

    void onSuccess(File file);

    void onError(Throwable throwable);
}
