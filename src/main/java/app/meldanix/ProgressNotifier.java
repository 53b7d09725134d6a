/*
 * Delivers one progress update. run() does not call listeners directly: it posts a further task
 * through LogUtil, and that task calls onProgress on every listener of the task with the stored
 * byte counts.
 */
package app.meldanix;

import app.util.LogUtil;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class ProgressNotifier implements Runnable {
        public final DownloadTask task;
        public final long offset;
        public final long totalLength;
        public final long percent;

    public ProgressNotifier(DownloadTask task, long offset, long totalLength, long percent) {
        this.task = task;
        this.offset = offset;
        this.totalLength = totalLength;
        this.percent = percent;
    }

    public void run() {
            LogUtil.post(new Runnable() {
                public void run() {
                    for (DownloadListener uploadListener : task.listeners) {
                        // The whole-number percent is scaled to a fraction, so 25 becomes 0.25f.
                        uploadListener.onProgress(task.key, offset, totalLength, percent * 0.01F);
                    }
                }
            });
        }
}
