/*
 * Video controller overlay for a large-image preview page. It inflates its controls, turns taps
 * and seek-bar releases into player calls, and reflects player state changes in the UI.
 * onPlayStateChanged is the hub: state codes switch the loading, error and replay views and the
 * start/pause icon. It starts a 300 ms ProgressUpdateTask timer once state 2 is reported, and it
 * carries a seek requested before loading through states 2 and 3. setVideoPlayer must be called
 * before any click or seek, since those handlers cast videoPlayer to ZZVideoPlayer. setInitUi
 * shows a stored duration until real progress arrives.
 */
package com.ralsavex.base.preview;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.TouchDelegate;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.AttrRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.ralsavex.autotrack.sdk.AutoTrackClick;
import com.ralsavex.uilib.image.ZZSimpleDraweeView;
import com.ralsavex.uilib.video.ZZControllerProtocol;
import com.ralsavex.uilib.video.ZZVideoPlayer;

import lib.core.base.Drawables;
import lib.core.base.Ids;
import lib.core.base.Layouts;
import lib.common.media.image.ImageLoader;
import app.preview.save.AnalyticsUtil;
import app.preview.save.ProgressUpdateTask;
import app.core.media.video.VideoPlayerProtocol;
import app.base.prefs.ServiceRegistry;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 功能描述：大图预览页视频播放控制器
 */
@NBSInstrumented
public class BigImageController extends ZZControllerProtocol implements View.OnClickListener, SeekBar.OnSeekBarChangeListener {
    /**
     * 中间开始按钮
     */
    public ImageView centerStartButton;
    /**
     * 暂停/开始
     */
    public ImageView startOrPauseButton;
    /**
     * 拖动进度条
     */
    public SeekBar seekBar;
    /**
     * 预览图
     */
    public ZZSimpleDraweeView preImage;
    /**
     * 视频拖动布局
     */
    public LinearLayout seekLayout;
    /**
     * 加载框
     */
    public LinearLayout loadingLayout;
    /**
     * 进度条计时器
     */
    public Timer progressTimer;
    /**
     * 进度条任务
     */
    public TimerTask progressTask;
    /**
     * 初始显示的总时长
     */
    public long savedPosition;
    /**
     * 缓存的播放进度
     */
    public int lastPosition;
    /**
     * 拖动的进度
     */
    public int pendingSeekProgress;
    /**
     *  当前时间
     */
    public TextView currentTimeView;
    /**
     *  总时长
     */
    public TextView totalTimeView;
    /**
     * Tapping it runs smallScreenRunnable, if one is set.
     */
    public ImageView smallScreenButton;
    public LinearLayout errorLayout;
    public ImageView replayButton;
    /**
     * Set through setVideoPlayer. Click and seek handlers cast it to ZZVideoPlayer.
     */
    public VideoPlayerProtocol videoPlayer;
    public Runnable smallScreenRunnable;
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void initView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 664, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        LayoutInflater.from(context)
                .inflate(Layouts.big_image_controller, this, true);
        preImage = findViewById(Ids.sd_pre_image);
        // The cast requires the preview image to sit inside a RelativeLayout in the inflated
        // layout.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) preImage.getLayoutParams();
        //设置居中
        params.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        preImage.setLayoutParams(params);
        centerStartButton = findViewById(Ids.center_start);
        seekLayout = findViewById(Ids.layout_seek);
        startOrPauseButton = findViewById(Ids.iv_start_or_pause);
        smallScreenButton = findViewById(Ids.img_smallscreen);
        currentTimeView = findViewById(Ids.tv_current_time);
        seekBar = findViewById(Ids.seek);
        totalTimeView = findViewById(Ids.tv_total_time);
        loadingLayout = findViewById(Ids.loading);
        TextView loadingTv = findViewById(Ids.load_text);
        errorLayout = findViewById(Ids.error);
        replayButton = findViewById(Ids.center_replay);
        centerStartButton.setOnClickListener(this);
        startOrPauseButton.setOnClickListener(this);
        smallScreenButton.setOnClickListener(this);
        currentTimeView.setOnClickListener(this);
        replayButton.setOnClickListener(this);
        seekBar.setOnSeekBarChangeListener(this);
        seekLayout.setTouchDelegate(new TouchDelegate(new Rect(0, 0, ServiceRegistry.getBuildInfo().getScreenWidth(), ServiceRegistry.getDpConverter().dp2px(40f)), seekLayout));
        // The controller itself also listens for clicks. Taps that match no button only pass
        // through click tracking.
        setOnClickListener(this);
    }

    public BigImageController(@NonNull Context context) {
        super(context);
    }

    public BigImageController(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public BigImageController(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    @Override
    public void setVideoPlayer(VideoPlayerProtocol mVideoPlayer) {
        this.videoPlayer = mVideoPlayer;
    }

    @Override
    public void resetUi() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 670, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Stops progress updates first so a pending tick cannot overwrite the zeroed bar. It then
        // restores the idle look, showing savedPosition as the total.
        cancelTimers();
        seekBar.setProgress(0);
        seekBar.setSecondaryProgress(0);
        centerStartButton.setVisibility(View.VISIBLE);
        preImage.setVisibility(VISIBLE);
        loadingLayout.setVisibility(View.GONE);
        replayButton.setVisibility(View.GONE);
        currentTimeView.setText(formatTime(0L));
        totalTimeView.setText(formatTime(savedPosition));
    }

    @Override
    public void onPlayStateChanged(int orientation, int playerState) {
        if (PatchProxy.proxy(new Object[]{orientation, playerState}, this, changeQuickRedirect, false, 666, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // State -1 shows the error view. State 2 starts progress polling, 3 hides the preview and
        // shows the pause icon, 4 to 6 switch the loading view and icon, and 7 shows replay with a
        // full bar.
        switch (playerState) {
            case -1:
                cancelTimers();
                errorLayout.setVisibility(VISIBLE);
                break;
            //正在准备
            case 1:
                loadingLayout.setVisibility(VISIBLE);
                //可能是重来的
                errorLayout.setVisibility(View.GONE);
                replayButton.setVisibility(View.GONE);
                centerStartButton.setVisibility(View.GONE);
                break;
            case 2:
                // Converts a stored seek percentage into a position. For example, duration 60000
                // and progress 25 give 15000. The position is stored as lastPosition, because the
                // seek itself is done when state 3 arrives.
                if (pendingSeekProgress > 0) {
                    int time = (int) (videoPlayer.getDuration() * pendingSeekProgress / 100f);
                    pendingSeekProgress = 0;
                    setLastPosition(time);
                }
                startProgressTimer();
                break;
            case 3:
                // Seeks once and then clears the value, so later entries into this state do not
                // jump back.
                if (lastPosition > 0) {
                    ((ZZVideoPlayer) videoPlayer).seekTo(lastPosition);
                    lastPosition = 0;
                }
                preImage.setVisibility(View.GONE);
                loadingLayout.setVisibility(View.GONE);
                startOrPauseButton.setImageResource(Drawables.ic_pause);
                break;
            case 4:
                loadingLayout.setVisibility(View.GONE);
                startOrPauseButton.setImageResource(Drawables.ic_start);
                break;
            case 5:
                loadingLayout.setVisibility(VISIBLE);
                startOrPauseButton.setImageResource(Drawables.ic_pause);
                break;
            case 6:
                loadingLayout.setVisibility(VISIBLE);
                startOrPauseButton.setImageResource(Drawables.ic_start);
                break;
            case 7:
                cancelTimers();
                preImage.setVisibility(VISIBLE);
                replayButton.setVisibility(VISIBLE);
                // The bar is treated as a 0 to 100 percentage everywhere in this class, so 100
                // fills it.
                seekBar.setProgress(100);
                startOrPauseButton.setImageResource(Drawables.ic_start);
                break;
            default:
                break;
        }
    }

    /**
     * Cancels and nulls both objects so startProgressTimer builds fresh ones. A cancelled
     * java.util.Timer or TimerTask cannot be scheduled again.
     */
    public final void cancelTimers() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 668, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (progressTimer != null) {
            progressTimer.cancel();
            progressTimer = null;
        }
        if (progressTask != null) {
            progressTask.cancel();
            progressTask = null;
        }
    }

    /**
     * Callback run by the small-screen button. While it is null, that button does nothing.
     */
    public void setSmallScreenRunnable(Runnable smallScreenRunnable) {
        this.smallScreenRunnable = smallScreenRunnable;
    }

    /**
     * 预加载前景
     */
    public void loadPreImage(String uploadUrl, String originalUrl) {
        if (PatchProxy.proxy(new Object[]{uploadUrl, originalUrl}, this, changeQuickRedirect, false, 673, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // The preview image is displayed from uploadUrl together with the originalUrl formatted by
        // ImageLoader.formatUrl with 800.
        String content = ImageLoader.formatUrl(originalUrl, 800);
        ImageLoader.displayImage(preImage, uploadUrl, content);
    }

    /**
     * 传入相应的key
     */
    public void setInitUi(final String tag) {
        if (PatchProxy.proxy(new Object[]{tag}, this, changeQuickRedirect, false, 663, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // A null tag leaves savedPosition and the label unchanged. A missing key reads as 0, which
        // shows formatTime(0).
        if (tag != null) {
            savedPosition = ServiceRegistry.getKeyValueStore().getLong(tag, 0L);
            totalTimeView.setText(formatTime(savedPosition));
        }
    }

    /**
     * 开启监听进度条
     */
    private void startProgressTimer() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 667, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        // Cancelling first means repeated state-2 events never leave two timers running. After
        // that, both null checks always create new objects.
        cancelTimers();
        if (progressTimer == null) {
            progressTimer = new Timer();
        }
        if (progressTask == null) {
            progressTask = new ProgressUpdateTask(this);
        }
        // The first tick runs immediately, then one every 300 ms.
        progressTimer.schedule(progressTask, 0L, 300L);

    }

    @Override
    public void onClick(View v) {
        // Every return path must pair the instrumentation enter with onClickEventExit, which is
        // why the patched early return also calls it.
        NBSActionInstrumentation.onClickEventEnter(v);
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 671, new Class[]{View.class}, Void.TYPE).isSupported) {
            NBSActionInstrumentation.onClickEventExit();
            return;
        }
        AutoTrackClick.INSTANCE.autoTrackOnClick(v);
        if (v == centerStartButton) {
            //预览页视频区域开始播放点击
            AnalyticsUtil.trackEvent("pageVideoPre", "centerStartClick");
            // The center button only starts playback from state 0; in any other state it does
            // nothing.
            if (((ZZVideoPlayer) videoPlayer).currentState == 0) {
                ((ZZVideoPlayer) videoPlayer).start();
            }
        } else if (v == startOrPauseButton || v == currentTimeView) {
            //预览页视频区域左下开始/暂停点击
            AnalyticsUtil.trackEvent("pageVideoPre", "startOrPauseClick");
            // State 5 is handled like playing and state 6 like paused. Any other state starts
            // playback from scratch.
            if (((ZZVideoPlayer) videoPlayer).isPlaying() || ((ZZVideoPlayer) videoPlayer).currentState == 5) {
                ((ZZVideoPlayer) videoPlayer).pause();
            } else if (((ZZVideoPlayer) videoPlayer).isPaused() || ((ZZVideoPlayer) videoPlayer).currentState == 6) {
                ((ZZVideoPlayer) videoPlayer).resume();
            } else {
                ((ZZVideoPlayer) videoPlayer).start();
            }
        } else if (v == replayButton) {
            //预览页视频区域再次开始播放点击
            AnalyticsUtil.trackEvent("pageVideoPre", "centerStartClick");
            // Replay resumes only when the player reports state 7.
            if (((ZZVideoPlayer) videoPlayer).currentState == 7) {
                ((ZZVideoPlayer) videoPlayer).resume();
            }
        } else if (v == smallScreenButton) {
            if (this.smallScreenRunnable != null) {
                smallScreenRunnable.run();
            }
        }

        NBSActionInstrumentation.onClickEventExit();
    }

    /**
     * Empty on purpose: dragging does not seek. The seek happens once, on release.
     */
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean isDragging) {

    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        if (PatchProxy.proxy(new Object[]{seekBar}, this, changeQuickRedirect, false, 672, new Class[]{SeekBar.class}, Void.TYPE).isSupported) {
            return;
        }
        AutoTrackClick.INSTANCE.autoTrackSeekBarOnStopTrackingTouch(seekBar);
        //预览页视频区域进度条拖拽
        AnalyticsUtil.trackEvent("pageVideoPre", "progressBarDrag");

        // 处于暂停状态时先恢复播放
        if (((ZZVideoPlayer) videoPlayer).currentState == 6 || ((ZZVideoPlayer) videoPlayer).isPaused()) {
            ((ZZVideoPlayer) videoPlayer).resume();
        }
        // Turns the bar percentage into a position. For example, duration 120000 and progress 40
        // give 48000.
        int time = (int) (this.videoPlayer.getDuration() * seekBar.getProgress() / 100f);
        ((ZZVideoPlayer) videoPlayer).seekTo(time);
        //选择重新拉流（未加载到时）
        if (((ZZVideoPlayer) videoPlayer).currentState == 0) {
            pendingSeekProgress = seekBar.getProgress();
            ((ZZVideoPlayer) videoPlayer).start();
        }
    }
    /**
     * 设置记录的进度
     *
     * @param lastPosition 位置
     */
    public void setLastPosition(int lastPosition) {
        // Consumed and reset to 0 the next time state 3 is reported.
        this.lastPosition = lastPosition;
    }

    /**
     * 改变图片高度
     * @param preImageHeight 高度
     */
    public void setPreImageHeight(int preImageHeight) {
        if (PatchProxy.proxy(new Object[]{preImageHeight}, this, changeQuickRedirect, false, 665, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Guarded so a call before initView, or without layout params, does nothing.
        if (preImage != null && preImage.getLayoutParams() != null) {
            preImage.getLayoutParams().height = preImageHeight;
            preImage.requestLayout();
        }
    }

}
