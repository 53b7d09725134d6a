package app.download2;

import android.content.Context;
import android.content.Intent;

import com.meituan.robust.ChangeQuickRedirect;
import com.ralsavex.module.filetransfer.download.db.LaunchDownloadModel;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;

import app.base.prefs.ServiceRegistry;
import app.download.chunk.DownloadTask;
import app.download.event.DownloadListener2;
import app.download2.listener.SimpleDownloadListener;

/**
 * The transfer tasks' application context, and the entry that starts a download.
 */
public class AppContextHolder {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static Context appContext = ServiceRegistry.getActivityResources().getAppContext();
    public static Context context = appContext;

    /**
     * Starts, or resumes when it was stopped before, the chunked download of url into path on the
     * launch executor. The listener hears it on the main thread. Returns the task id.
     */
    public static String download(String url, String path, final SimpleDownloadListener listener, boolean wifiOnly, boolean showProgress, Intent intent) {
        DownloadTask.Builder builder = new DownloadTask.Builder();
        builder.build = url;
        builder.url = path;
        builder.wifiOnly = wifiOnly;
        builder.showProgress = showProgress;
        builder.intent = intent;
        builder.chunkInfos = new ArrayList<>();
        if (listener != null) {
            builder.chunkInfos.add(new DownloadListener2() {
                public void onStart(LaunchDownloadModel model) {
                    listener.onStart(model);
                }

                public void onPause(LaunchDownloadModel model) {
                    listener.onPause(model);
                }

                public void onComplete(LaunchDownloadModel model) {
                    listener.onComplete(model);
                }

                public void onError(LaunchDownloadModel model, Exception e, int type) {
                    listener.onError(model, e, type);
                }
            });
        }
        DownloadTask task = builder.build();
        TransferManager manager = TransferManager.Holder.INSTANCE;
        manager.getActiveTasks().put(task.taskId, task);
        manager.getTasks().put(task.taskId, task);
        manager.getLaunchExecutor().execute(task);
        return task.taskId;
    }

    /**
     * Forgets the downloads that have ended (stopped 3, done 7, already there 8, failed 9), so the
     * same file can be asked for again.
     */
    public static void reset() {
        TransferManager manager = TransferManager.Holder.INSTANCE;
        Iterator<Map.Entry<String, DownloadTask>> it = manager.getActiveTasks().entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry<String, DownloadTask> entry = it.next();
            int state = entry.getValue().state;
            if (state == 3 || state == 7 || state == 8 || state == 9) {
                manager.removeTask(entry.getKey());
                it.remove();
            }
        }
    }
}
