/*
 * Connects a video preview layout to an ExoPlayer and drives its custom controls. The constructor
 * runs four patchable steps in order: it looks up the views, creates the main-thread handler and
 * ProgressUpdater, builds or reuses the player and prepares the media, then attaches the click and
 * seek listeners. After that it shows the recorded duration and the cover image.
 * PlayerEventListener switches view visibility for buffering, ready, ended and error, and while
 * playing it starts a 500 ms loop through scheduleProgressUpdate. Time labels use the m:ss format
 * from formatTime, and seek bar positions are treated as percent of the duration. durationMs,
 * pendingFirstFrame and the views are shared with ProgressUpdater and the listener classes.
 */
package app.preview.save;

import android.graphics.Rect;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.view.TouchDelegate;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;
import com.google.android.exoplayer2.source.ExtractorMediaSource;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSourceFactory;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.ralsavex.autotrack.sdk.AutoTrackClick;
import com.ralsavex.uilib.vo.VideoVo;

import java.util.Locale;
import java.util.Objects;

import app.base.prefs.ServiceRegistry;
import lib.common.media.image.ImageLoader;
import app.preview.DrawableIds;
import app.preview.StringIds;
import app.preview.ViewIds;

/**
 * 统一视频控制逻辑
 */
public class VideoController {


    /**
     * Each PatchProxy call in this class checks this redirect, so a hot patch can replace the
     * method it guards.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * 容器
     */
    public final View container;

    /**
     * 播放中的视频总长度,单位:毫秒
     */
    public long durationMs;

    /**
     * 播放器
     */
    public SimpleExoPlayer player;
    /**
     * 媒体源
     */
    public MediaSource mediaSource;

    /**
     * 用来展示画面的ExoPlayer,隐藏默认控制器，自己实现进度条逻辑
     */
    public PlayerView playerView;

    /**
     * 第一帧未加载完成
     */
    public boolean pendingFirstFrame;

    /**
     * 视频封面图
     */
    public SimpleDraweeView coverImage;

    /**
     * 视频加载失败提示
     */
    public TextView errorTip;

    /**
     * 视频居中开始按钮
     */
    public ImageView centerStartButton;

    /**
     * 左下角开始/暂停按钮
     */
    public ImageView startPauseButton;

    /**
     * 右下角切换到小屏的按钮
     */
    public ImageView smallScreenButton;

    /**
     * 左下角当前播放时间
     */
    public TextView currentTimeView;

    /**
     * 左下角进度条
     */
    public SeekBar seekBar;

    /**
     * 左下角视频总时间
     */
    public TextView totalTimeView;

    /**
     * 加载圈
     */
    public LinearLayout loadingLayout;

    /**
     * Bound to the main looper because progressRunnable updates views; scheduleProgressUpdate
     * keeps at most one copy of the runnable queued on it.
     */
    public Handler handler ;
    public Runnable progressRunnable ;

    public VideoController(View root, VideoVo videoVo, boolean autoPlay, View container) {
        // Later blocks rely on fields set here (playerView, seekBar, the buttons), so a patch that
        // replaces this block has to assign them itself.
        if (!PatchProxy.proxy(new Object[]{root}, this, changeQuickRedirect, false, 811, new Class[]{View.class}, Void.TYPE).isSupported) {
            playerView = root.findViewById(ViewIds.video_player_view);
            //加载错误提示
            errorTip = root.findViewById(ViewIds.error_tip);
            //视频头像图
            coverImage = root.findViewById(ViewIds.bg_first_pic);
            //视频开始按钮
            centerStartButton = root.findViewById(ViewIds.center_start);
            // 进度条
            LinearLayout layoutSeek = root.findViewById(ViewIds.layout_seek);

            //左下角开始/暂停按钮
            startPauseButton = root.findViewById(ViewIds.iv_start_or_pause);

            //右下角大小屏切换按钮
            smallScreenButton = root.findViewById(ViewIds.img_smallscreen);

            //左下角进度时间
            currentTimeView = root.findViewById(ViewIds.tv_current_time);

            //滑动进度条
            seekBar = root.findViewById(ViewIds.seek);

            //左下角总时间
            totalTimeView = root.findViewById(ViewIds.tv_total_time);

            //加载圆环
            loadingLayout = root.findViewById(ViewIds.loading);

            //扩大进度条区域的触摸范围
            layoutSeek.setTouchDelegate(new TouchDelegate(new Rect(0, 0, ServiceRegistry.getBuildInfo().getScreenWidth(), ServiceRegistry.getDpConverter().dp2px(40.0F)), seekBar));

            // 视频按比例完整展示
            playerView.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_FIT);
            // 不使用默认的控制器
            playerView.setUseController(false);
        }
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 810, new Class[0], Void.TYPE).isSupported) {
            handler = new Handler(Looper.getMainLooper());
            // 注册进度更新逻辑
            progressRunnable = new ProgressUpdater(this);
        }

        if (!PatchProxy.proxy(new Object[]{videoVo, autoPlay ? (byte) 1 : (byte) 0}, this, changeQuickRedirect, false, 809, new Class[]{VideoVo.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            // A player already attached to the view is reused; a new one is built only when none
            // is attached.
            if (playerView.getPlayer() instanceof SimpleExoPlayer) {
                player = (SimpleExoPlayer) playerView.getPlayer();
            }
            if (player == null) {
                player = new SimpleExoPlayer.Builder(playerView.getContext()).build();
            }

            Uri uri = Uri.parse(videoVo.getVideoUrl());
            // A patch may supply the media source; otherwise an extractor source over HTTP is
            // used, with the user agent "ua".
            PatchProxyResult result = PatchProxy.proxy(new Object[]{uri}, this, changeQuickRedirect, false, 815, new Class[]{Uri.class}, MediaSource.class);
            mediaSource = result.isSupported ? (MediaSource) result.result
                    : new ExtractorMediaSource(uri, new DefaultHttpDataSourceFactory("ua"), new DefaultExtractorsFactory(), null, null);
            // autoPlay only sets playWhenReady; whether playback really starts depends on the
            // player reaching READY.
            player.setPlayWhenReady(autoPlay);
            pendingFirstFrame = true;
            player.addListener(new PlayerEventListener(null));
            playerView.setPlayer(player);
            // Prepares with position reset but state kept; the listener added above must already
            // be registered to receive the first state changes.
            player.prepare(mediaSource, true, false);
        }
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 808, new Class[0], Void.TYPE).isSupported) {
            // One listener instance is shared by the center button, the start/pause button and the
            // current time label.
            PlayButtonClickListener clickListener = new PlayButtonClickListener(null);
            // 绑定播放按钮
            centerStartButton.setOnClickListener(clickListener);
            startPauseButton.setOnClickListener(clickListener);
            currentTimeView.setOnClickListener(clickListener);
            // 小屏按钮
            smallScreenButton.setOnClickListener(new ClickDelegateListener(this));

            // 错误重新加载
            errorTip.setOnClickListener(new PlayClickListener(this));

            // 进度条改变
            seekBar.setOnSeekBarChangeListener(new SeekBarProgressListener(this));
        }

        this.container = container;
        // A recorded time that cannot be parsed becomes 0, which shows as 0:00 until
        // ProgressUpdater reads the real duration.
        durationMs = ServiceRegistry.getKeyValueStore().parseLong(videoVo.getRecordTime(), 0L);
        this.totalTimeView.setText(formatTime(durationMs));
        // The cover URL is built with 800, and a local path is also passed in for the same image.
        final String bg = ImageLoader.formatUrl(videoVo.getPicUrl(), 800);
        ImageLoader.displayImage(coverImage, videoVo.getPicLocalPath(), bg);
    }

    /**
     * 播放器监听
     */
    public class PlayerEventListener implements Player.EventListener {
        public static ChangeQuickRedirect changeQuickRedirect;

        /**
         * The argument is ignored; the listener works only through the enclosing controller.
         */
        public PlayerEventListener(ClickDelegateListener listener) {
        }

        @Override
        public void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {

        }

        @Override
        public void onLoadingChanged(boolean isLoading) {

        }

        @Override
        public void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {

        }

        /**
         * 监听视频状态改变
         */
        @Override
        public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
            if (PatchProxy.proxy(new Object[]{new Byte(playWhenReady ? (byte) 1 : (byte) 0), new Integer(playbackState)}, this, changeQuickRedirect, false, 826, new Class[]{Boolean.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
                return;
            }
            switch (playbackState) {
                // The first buffering after prepare keeps the cover shown and clears
                // pendingFirstFrame; any later buffering, such as after a seek, hides the cover.
                case Player.STATE_BUFFERING:
                    // 视频正在加载
                    centerStartButton.setVisibility(View.GONE);
                    // 首次缓冲时显示封面图，之后隐藏
                    if(!pendingFirstFrame){
                        coverImage.setVisibility(View.GONE);
                    }else{
                        pendingFirstFrame = false;
                        coverImage.setVisibility(View.VISIBLE);
                    }
                    loadingLayout.setVisibility(View.VISIBLE);
                    errorTip.setVisibility(View.GONE);
                    break;
                case Player.STATE_READY:
                    // 视频已经准备好
                    coverImage.setVisibility(View.GONE);
                    loadingLayout.setVisibility(View.GONE);
                    errorTip.setVisibility(View.GONE);
                    // Only READY with playWhenReady starts the progress loop; when paused the loop
                    // stops by itself on its next tick.
                    if (playWhenReady) {
                        centerStartButton.setVisibility(View.GONE);
                        startPauseButton.setImageResource(DrawableIds.ic_pause);
                        // 手动更新播放进度
                        scheduleProgressUpdate(VideoController.this);
                    } else {
                        //若是暂停，一直显示开始按钮
                        centerStartButton.setVisibility(View.VISIBLE);
                        startPauseButton.setImageResource(DrawableIds.ic_start);
                    }
                    break;
                case Player.STATE_ENDED:
                    // 视频播放结束
                    centerStartButton.setVisibility(View.VISIBLE);
                    coverImage.setVisibility(View.GONE);
                    loadingLayout.setVisibility(View.GONE);
                    errorTip.setVisibility(View.GONE);
                    startPauseButton.setImageResource(DrawableIds.ic_start);

                    // Progress 100 here is what PlayButtonClickListener reads as finished, so a
                    // later play click restarts from zero.
                    seekBar.setProgress(100);
                    currentTimeView.setText(formatTimeFor(VideoController.this, player.getDuration()));
                    break;
                default:
                    break;
            }
        }

        /**
         * 监听播放错误
         */
        @Override
        public void onPlayerError(ExoPlaybackException error) {
            if (PatchProxy.proxy(new Object[]{error}, this, changeQuickRedirect, false, 827, new Class[]{ExoPlaybackException.class}, Void.TYPE).isSupported) {
                return;
            }

            // An error hides the cover, the loader and every playback control, so that only
            // errorTip stays visible; clicking it triggers PlayClickListener.
            centerStartButton.setVisibility(View.GONE);
            coverImage.setVisibility(View.GONE);
            loadingLayout.setVisibility(View.GONE);

            // 隐藏掉播放控制
            startPauseButton.setVisibility(View.GONE);
            playerView.setVisibility(View.GONE);
            currentTimeView.setVisibility(View.GONE);
            seekBar.setVisibility(View.GONE);
            totalTimeView.setVisibility(View.GONE);

            errorTip.setVisibility(View.VISIBLE);
            // 错误提示：无网络时提示网络不可用
            VideoController controller = VideoController.this;
            // The tip comes from a static patch, an instance patch, or the built-in rule, in that
            // order of precedence.
            PatchProxyResult result = PatchProxy.proxy(new Object[]{controller}, null, VideoController.changeQuickRedirect, true, 820, new Class[]{VideoController.class}, String.class);
            String tip;
            if (result.isSupported) {
                tip = (String) result.result;
            } else {
                PatchProxyResult innerResult = PatchProxy.proxy(new Object[0], controller, VideoController.changeQuickRedirect, false, 816, new Class[0], String.class);
                if (innerResult.isSupported) {
                    tip = (String) innerResult.result;
                } else if (!ServiceRegistry.getBuildInfo().isNetworkAvailable()) {
                    tip = ServiceRegistry.getActivityResources().getString(StringIds.net_useless_tip);
                } else {
                    tip = "加载失败请重试";
                }
            }
            errorTip.setText(tip);
        }
    }

    /**
     * 设置视频当前时间文本
     */
    public static String formatTimeFor(VideoController controller, long time) {
        // A static entry point that patches can intercept; unless one does, it simply delegates to
        // the controller's formatTime.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{controller, new Long(time)}, null, changeQuickRedirect, true, 817, new Class[]{VideoController.class, Long.TYPE}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }

        return controller.formatTime(time);
    }

    /**
     * 格式化播放时间
     *
     * @return m:ss
     */
    public final String formatTime(long time) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Long(time)}, this, changeQuickRedirect, false, 814, new Class[]{Long.TYPE}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Rounds to the nearest second, e.g. 65500 ms gives 65 plus 1, which is 66 seconds, shown
        // as 1:06; 59499 ms gives 0:59.
        long sec = time / 1000;
        if ((time % 1000) >= 500) {
            sec += 1;
        }
        // Minutes are not wrapped into hours, so 3600000 ms shows as 60:00.
        long min = sec / 60;
        sec = sec - min * 60;
        return String.format(Locale.CHINESE, "%d:%02d", min, sec);
    }

    /**
     * 发起进度更新
     */
    public static void scheduleProgressUpdate(VideoController controller) {
        if (PatchProxy.proxy(new Object[]{controller}, null, changeQuickRedirect, true, 819, new Class[]{VideoController.class}, Void.TYPE).isSupported) {
            return;
        }
        Objects.requireNonNull(controller);
        if (!PatchProxy.proxy(new Object[0], controller, changeQuickRedirect, false, 812, new Class[0], Void.TYPE).isSupported) {
            // 移除延迟计时器
            controller.handler.removeCallbacks(controller.progressRunnable);
            // 500毫秒后再次更新
            controller.handler.postDelayed(controller.progressRunnable, 500);
        }
    }

    /**
     * 中间，底部播放按钮点击事件
     */
    @NBSInstrumented
    public class PlayButtonClickListener implements View.OnClickListener {
        public static ChangeQuickRedirect changeQuickRedirect;

        /**
         * The argument is ignored; the listener reads the player and views of the enclosing
         * controller.
         */
        public PlayButtonClickListener(ClickDelegateListener listener) {
        }

        @Override
        public void onClick(View v) {
            NBSActionInstrumentation.onClickEventEnter(v);
            if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 825, new Class[]{View.class}, Void.TYPE).isSupported) {
                NBSActionInstrumentation.onClickEventExit();
                return;
            }
            AutoTrackClick.INSTANCE.autoTrackOnClick(v);

            // Decides on the requested state, not on actual playback, so a buffering player with
            // playWhenReady set counts as playing.
            boolean playing = player.getPlayWhenReady();
            int state = player.getPlaybackState();
            if (playing) {

                // playWhenReady is still true after the video ends, so seeking to 0 restarts
                // playback without setting it again; the early return skips the pause below.
                if (state == Player.STATE_ENDED) {
                    // 播放结束
                    // 重置状态到开始播放
                    player.seekTo(0L);
                    currentTimeView.setText(formatTimeFor(VideoController.this, 0));

                    seekBar.setProgress(0);

                    // 更新状态
                    startPauseButton.setImageResource(DrawableIds.ic_pause);
                    NBSActionInstrumentation.onClickEventExit();
                    return;
                }
                //视频已播放，点击停止
                startPauseButton.setImageResource(DrawableIds.ic_start);
                player.setPlayWhenReady(false);
            } else {
                // 视频暂停状态，点击播放
                if(seekBar.getProgress() == 100){
                    // 播放结束状态，重头播放
                    player.seekTo(0L);
                    // Reached when the bar sits at 100, which STATE_ENDED sets and a drag to the
                    // end can also produce; the time label and the bar are reset along with the
                    // seek.
                    currentTimeView.setText(formatTimeFor(VideoController.this, 0));

                    seekBar.setProgress(0);
                }
                startPauseButton.setImageResource(DrawableIds.ic_pause);
                // Once the player reaches READY, PlayerEventListener restarts the progress loop
                // and hides the center button.
                player.setPlayWhenReady(true);
            }
            NBSActionInstrumentation.onClickEventExit();
        }
    }
}
