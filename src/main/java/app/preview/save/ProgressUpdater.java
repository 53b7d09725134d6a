/*
 * Runs one tick of the video progress loop for a VideoController. When the player is really
 * playing, it pushes the buffered percentage, the current time and the seek position into the
 * controller's views, and fills in the total time once. It then reschedules itself through
 * scheduleProgressUpdate. When the player is not playing it returns without rescheduling, so the
 * loop stops until PlayerEventListener sees READY with playWhenReady and starts it again. Each
 * PatchProxy check lets a hot patch replace either the whole run or just the playing test.
 */
package app.preview.save;

import com.google.android.exoplayer2.Player;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;

import java.util.Objects;

/**
 * 进度更新逻辑
 */
@NBSInstrumented
public class ProgressUpdater implements Runnable{
    /**
     * Brackets each run with preRunMethod and sufRunMethod; every return path below calls
     * sufRunMethod so the two calls stay paired.
     */
    public transient NBSRunnableInspect runnableInspect ;
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 获取videocontroller 类变量
     */
    public final VideoController controller;

    public ProgressUpdater(VideoController controller) {
        this.controller = controller;
        runnableInspect = new NBSRunnableInspect() ;
    }

    @Override
    public void run() {
        if(this.runnableInspect != null ){
            this.runnableInspect.preRunMethod();
        }
        boolean playing = false;
        // A patch that handles run replaces all of the logic below, including the rescheduling.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 824, new Class[0], Void.TYPE).isSupported) {
            if(this.runnableInspect != null ){
                this.runnableInspect.sufRunMethod();
            }
            return;
        }
        // 是否正在播放
        PatchProxyResult result = PatchProxy.proxy(new Object[]{controller}, null, VideoController.changeQuickRedirect, true, 818, new Class[]{VideoController.class}, Boolean.TYPE);
        // Playing means playWhenReady is set and the state is STATE_READY; buffering or paused
        // both count as not playing.
        if (result.isSupported) {
            playing = (Boolean) result.result;
        } else {
            Objects.requireNonNull(controller);
            PatchProxyResult innerResult = PatchProxy.proxy(new Object[0], controller, VideoController.changeQuickRedirect, false, 813, new Class[0], Boolean.TYPE);
            if (innerResult.isSupported) {
                playing = (Boolean) innerResult.result;
            } else if (controller.player.getPlayWhenReady() && controller.player.getPlaybackState() == Player.STATE_READY) {
                playing = true;
            }
        }
        // 播放中需要更新进度和滚动条位置
        if (!playing) {
            // Returning without rescheduling ends the 500 ms loop here.
            if(this.runnableInspect != null ){
                this.runnableInspect.sufRunMethod();
            }
            return;
        }
        // 更新缓冲
        controller.seekBar.setSecondaryProgress(controller.player.getBufferedPercentage());
        long current = controller.player.getCurrentPosition();
        if (current >= 0) {
            // 更新进度
            controller.currentTimeView.setText(VideoController.formatTimeFor(controller, current));
            long total = controller.player.getDuration();
            // Percent of the total, e.g. 30000 ms of 120000 ms gives 25.0; the cast below
            // truncates to an int.
            float progress = current * 100.0F / total;
            controller.seekBar.setProgress((int) (progress));
            // durationMs is 0 when no recorded time was parsed at construction, so the player's
            // duration is adopted once and the total label is then left alone.
            if (controller.durationMs == 0 && total >= 0) {
                controller.durationMs = total;
                // 更新总时间
                controller.totalTimeView.setText(VideoController.formatTimeFor(controller, controller.durationMs));
            }
        }
        // Queues the next tick 500 ms later, replacing any tick already pending.
        VideoController.scheduleProgressUpdate(controller);
        if(this.runnableInspect != null ){
            this.runnableInspect.sufRunMethod();
        }
    }
}
