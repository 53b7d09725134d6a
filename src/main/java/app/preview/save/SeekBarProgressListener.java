/*
 * Seeks the VideoController's player when the user releases the seek bar, treating bar positions
 * as a percent of the duration. Only the stop-tracking callback acts, so dragging moves the thumb
 * without seeking; on release the player jumps and the current time label is updated to match.
 */
package app.preview.save;

import android.widget.SeekBar;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ralsavex.autotrack.sdk.AutoTrackClick;

public class SeekBarProgressListener implements SeekBar.OnSeekBarChangeListener {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 获取videocontroller 类变量
     */
    public final VideoController controller;

    public SeekBarProgressListener(VideoController controller) {
        this.controller = controller;
    }

    /**
     * 移动滚动条
     */
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

    }

    /**
     * 手指触动seekbar
     */
    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    /**
     * 停止触摸seekbar
     */
    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        if (PatchProxy.proxy(new Object[]{seekBar}, this, changeQuickRedirect, false, 823, new Class[]{SeekBar.class}, Void.TYPE).isSupported) {
            return;
        }
        AutoTrackClick.INSTANCE.autoTrackSeekBarOnStopTrackingTouch(seekBar);
        long totalMs = controller.player.getDuration();
        // A negative player duration means it is not known yet, so the recorded duration is used
        // instead.
        if (totalMs < 0) {
            // 使用记录的视频时长
            totalMs = controller.durationMs;
        }
        // Multiplying before dividing keeps precision, e.g. 120000 ms at progress 25 gives 30000
        // ms.
        long current = totalMs * seekBar.getProgress() / 100;
        controller.player.seekTo(current);
        controller.currentTimeView.setText(VideoController.formatTimeFor(controller, current));
    }
}
