/*
 * Refreshes the seek bar and elapsed-time label of a VideoPlayerDialog while its player is
 * playing. run first decides whether playback is active by asking the controller. If it is, run
 * writes the buffered percentage as secondary progress, and the position both as text and as a
 * percent of the duration, then calls refreshControls. Every exit, patched or not, closes the
 * instrumentation trace opened at the start.
 */
package app.dialog.common;

import android.widget.SeekBar;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;

@NBSInstrumented
public class ProgressUpdateRunnable implements Runnable {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * The dialog whose controller, seek bar and time text are read and written on each run.
     */
    public final VideoPlayerDialog dialog;

    public ProgressUpdateRunnable(VideoPlayerDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void run() {
        // The pre and suf calls bracket the run for tracing and must pair up on every return path.
        NBSRunnableInspect nbsRunnableInspect = this.runnableInspect;
        if (nbsRunnableInspect != null) {
            nbsRunnableInspect.preRunMethod();
        }
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11205, new Class[0], Void.TYPE).isSupported) {
            NBSRunnableInspect nbsRunnableInspect2 = this.runnableInspect;
            if (nbsRunnableInspect2 != null) {
                nbsRunnableInspect2.sufRunMethod();
                return;
            }
            return;
        }

        // Playing means: controller ready, play-when-ready set and playback state READY (3)
        boolean playing;
        PatchProxyResult playingResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11206, new Class[0], Boolean.TYPE);
        if (playingResult.isSupported) {
            playing = (Boolean) playingResult.result;
        } else {
            VideoPlayerDialog.PlayerController controller = dialog.controller;
            // A null or not-ready controller counts as not playing, and so does a released one,
            // whose play-when-ready reads false and whose state reads -1.
            if (controller != null && controller.isReady()) {
                PatchProxyResult playWhenReadyResult = PatchProxy.proxy(new Object[0], controller, VideoPlayerDialog.PlayerController.changeQuickRedirect, false, 11215, new Class[0], Boolean.TYPE);
                boolean playWhenReady = playWhenReadyResult.isSupported
                        ? (Boolean) playWhenReadyResult.result
                        : !controller.isReleased() && controller.player.getPlayWhenReady();
                if (playWhenReady) {
                    PatchProxyResult stateResult = PatchProxy.proxy(new Object[0], controller, VideoPlayerDialog.PlayerController.changeQuickRedirect, false, 11216, new Class[0], Integer.TYPE);
                    int playbackState = stateResult.isSupported
                            ? (Integer) stateResult.result
                            : controller.isReleased() ? -1 : controller.player.getPlaybackState();
                    playing = playbackState == 3;
                } else {
                    playing = false;
                }
            } else {
                playing = false;
            }
        }

        // When playback is not active, the bar and labels keep their last values.
        if (!playing) {
            NBSRunnableInspect nbsRunnableInspect3 = this.runnableInspect;
            if (nbsRunnableInspect3 != null) {
                nbsRunnableInspect3.sufRunMethod();
                return;
            }
            return;
        }

        SeekBar progressBar = dialog.progressBar;
        VideoPlayerDialog.PlayerController controller = dialog.controller;
        int bufferedPercentage = 0;
        PatchProxyResult bufferedResult = PatchProxy.proxy(new Object[0], controller, VideoPlayerDialog.PlayerController.changeQuickRedirect, false, 11214, new Class[0], Integer.TYPE);
        if (bufferedResult.isSupported) {
            bufferedPercentage = (Integer) bufferedResult.result;
        } else if (!controller.isReleased()) {
            bufferedPercentage = controller.player.getBufferedPercentage();
        }
        progressBar.setSecondaryProgress(bufferedPercentage);
        long currentPosition = dialog.controller.getPosition();
        // A negative position skips the time and progress update, while the secondary progress and
        // refreshControls still run.
        if (currentPosition >= 0) {
            dialog.currentTimeText.setText(VideoPlayerDialog.formatTime(dialog, currentPosition));
            // Progress is the position as a percent of the duration, on the bar's 0 to 100 scale;
            // for example, position 30000 of duration 120000 gives 30000 * 100 / 120000 = 25. The
            // 1.0f factor makes the division floating-point before the int cast truncates it.
            int progress = (int) (currentPosition * 100L * 1.0f / dialog.controller.getDuration());
            dialog.progressBar.setProgress(progress);
        }

        VideoPlayerDialog.refreshControls(dialog);
        NBSRunnableInspect nbsRunnableInspect4 = this.runnableInspect;
        if (nbsRunnableInspect4 != null) {
            nbsRunnableInspect4.sufRunMethod();
        }
    }

    /**
     * Created with each instance and marked transient, so it is not part of the serialized state.
     */
    public transient NBSRunnableInspect runnableInspect = new NBSRunnableInspect();
}
