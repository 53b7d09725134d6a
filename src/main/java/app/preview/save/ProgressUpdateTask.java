/*
 * Runs on a timer thread and posts each tick to the controller, so the views are written inside
 * the posted runnable rather than on the timer thread. Each run reads position, duration and
 * buffer level from the video player and writes them into the seek bar and two time labels.
 */
package app.preview.save;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.ralsavex.base.preview.BigImageController;

import java.util.TimerTask;

/*
 * Refreshes the controller's playback progress and time labels on the UI thread.
 */
public class ProgressUpdateTask extends TimerTask {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final BigImageController controller;

    public ProgressUpdateTask(BigImageController controller) {
        this.controller = controller;
    }

    @Override
    public void run() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 675, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        this.controller.post(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;
            // Inspection hooks bracket the posted run: preRunMethod is called at entry, and
            // sufRunMethod is called on both the proxied exit and the normal exit.
            public transient NBSRunnableInspect runnableInspect = new NBSRunnableInspect();

            @Override
            public void run() {
                NBSRunnableInspect inspect = runnableInspect;
                if (inspect != null) {
                    inspect.preRunMethod();
                }
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 676, new Class[0], Void.TYPE).isSupported) {
                    NBSRunnableInspect skippedInspect = runnableInspect;
                    if (skippedInspect != null) {
                        skippedInspect.sufRunMethod();
                    }
                    return;
                }
                BigImageController target = ProgressUpdateTask.this.controller;
                // Two proxy checks guard the refresh. If either reports handled, the views are
                // left unchanged, but the inspection exit call still runs.
                if (!PatchProxy.proxy(new Object[]{target}, null, BigImageController.changeQuickRedirect, true, 674,
                        new Class[]{BigImageController.class}, Void.TYPE).isSupported) {
                    if (!PatchProxy.proxy(new Object[0], target, BigImageController.changeQuickRedirect, false, 669,
                            new Class[0], Void.TYPE).isSupported) {
                        long currentPosition = target.videoPlayer.getCurrentPosition();
                        long duration = target.videoPlayer.getDuration();
                        int bufferPercentage = target.videoPlayer.getBufferPercentage();
                        // The buffer percentage goes straight into the secondary progress, so the
                        // seek bar is treated as having a 0–100 range.
                        target.seekBar.setSecondaryProgress(bufferPercentage);
                        // Position as a percentage of duration: 30000 ms of 120000 ms gives 25.
                        target.seekBar.setProgress((int) (currentPosition * 100.0F / duration));
                        target.currentTimeView.setText(target.formatTime(currentPosition));
                        // When the duration is not positive, the total label falls back to the
                        // controller's saved position.
                        if (duration > 0L) {
                            target.totalTimeView.setText(target.formatTime(duration));
                        } else {
                            target.totalTimeView.setText(target.formatTime(target.savedPosition));
                        }
                    }
                }
                NBSRunnableInspect finishedInspect = runnableInspect;
                if (finishedInspect != null) {
                    finishedInspect.sufRunMethod();
                }
            }
        });
    }
}
