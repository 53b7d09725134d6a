package base.lib.download.api;

import android.content.Intent;

import com.ralsavex.module.filetransfer.download.db.LaunchDownloadModel;

import app.download.chunk.DownloadTask;
import app.download2.AppContextHolder;
import app.download2.TransferManager;
import app.download2.listener.SimpleDownloadListener;
import base.lib.download.api.listener.DownloadListener;

/**
 * Starts and cancels file downloads on the app's chunked transfer tasks (AppContextHolder).
 */
public class DownloadManager {

    /**
     * Downloads url into path. installIntent opens the file from the finished notification;
     * confirmIntent, with the task id as "downloadTaskId", opens from the in-progress one (the
     * page that asks to cancel it).
     * Returns the task id.
     */
    public static String download(String url, String path, final DownloadListener listener, boolean wifiOnly,
                                  boolean showProgress, Intent installIntent, Intent confirmIntent) {
        // The transfer layer names its states: onStart is progress (5), onPause done (7),
        // onComplete the file already there (8).
        String taskId = AppContextHolder.download(url, path, new SimpleDownloadListener() {
            @Override
            public void onStart(LaunchDownloadModel task) {
                listener.onProgress(task);
            }

            @Override
            public void onPause(LaunchDownloadModel task) {
                listener.onFinished(task);
            }

            @Override
            public void onComplete(LaunchDownloadModel task) {
                listener.onExisted(task);
            }

            @Override
            public void onError(LaunchDownloadModel task, Exception error, int resultCode) {
                listener.onError(task, error, resultCode);
            }
        }, wifiOnly, showProgress, installIntent);
        if (confirmIntent != null) {
            confirmIntent.putExtra("downloadTaskId", taskId);
            DownloadTask task = TransferManager.Holder.INSTANCE.getActiveTasks().get(taskId);
            if (task != null) {
                task.progressIntent = confirmIntent;
            }
        }
        return taskId;
    }

    /**
     * Cancels the task: its chunks stop and its records and file are dropped.
     */
    public static void cancel(String taskId) {
        TransferManager manager = TransferManager.Holder.INSTANCE;
        DownloadTask task = taskId == null ? null : manager.getActiveTasks().remove(taskId);
        if (task != null) {
            task.cancel();
        }
        manager.removeTask(taskId);
    }
}
