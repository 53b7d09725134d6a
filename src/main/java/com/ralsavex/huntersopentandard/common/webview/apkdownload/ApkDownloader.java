package com.ralsavex.huntersopentandard.common.webview.apkdownload;

import android.content.Intent;

import com.ralsavex.huntersopentandard.common.util.ActivityUtil;

/**
 * Description: 安装包下载任务计数与进度转发 (state "0" downloading, "1" done, "2" stopped, "3" failed)
 */
public class ApkDownloader {

    private static final ApkDownloader INSTANCE = new ApkDownloader();

    private int taskCount;

    private ProgressListener progressListener;

    public static ApkDownloader getInstance() {
        return INSTANCE;
    }

    /**
     * The page that asked for the download hears its progress.
     */
    public void setProgressListener(ProgressListener listener) {
        this.progressListener = listener;
    }

    public void notifyProgress(String fileName, String state, int progress) {
        if (progressListener != null) {
            progressListener.onProgress(fileName, state, progress);
        }
    }

    public synchronized void onTaskAdded() {
        taskCount++;
    }

    /**
     * When the last task has ended the download service stops.
     */
    public synchronized void onTaskRemoved() {
        taskCount--;
        if (taskCount <= 0) {
            taskCount = 0;
            ActivityUtil.getContext().stopService(new Intent(ActivityUtil.getContext(), ApkDownloadService.class));
        }
    }

    public interface ProgressListener {
        void onProgress(String fileName, String state, int progress);
    }
}
