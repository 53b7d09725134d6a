package app.dialog.common;

import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.TextureView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;
import com.google.android.exoplayer2.source.ExtractorMediaSource;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSourceFactory;
import com.meituan.robust.ChangeQuickRedirect;
import com.ralsavex.uilib.dialog.module.VideoGuideDialogVo;

import java.util.Locale;

import app.core.ui.dialog.base.BaseDialog2;
import app.dialog.res.DialogIdRes;
import app.dialog.res.DialogLayoutRes;

/**
 * 视频引导弹窗：封面 + 播放器 + 进度条。Tapping the video shows or hides the controls; the close
 * button reports 1000 and closes. {@link PlayerStateListener} follows the player and
 * {@link ProgressUpdateRunnable} moves the progress once a second while it plays.
 */
public class VideoPlayerDialog extends BaseDialog2<VideoGuideDialogVo> {
    public static ChangeQuickRedirect changeQuickRedirect;

    public FrameLayout videoContainer;
    public PlayerView playerView;
    public ImageView coverImage;
    public View playButton;
    public View loadingView;
    public View controlsLayout;
    public TextView titleText;
    public TextView currentTimeText;
    public TextView durationText;
    public SeekBar progressBar;
    public View closeButton;

    public PlayerController controller;
    public Bitmap coverBitmap;
    public Handler handler;
    public Runnable progressRunnable;

    @Override
    public int getLayoutId() {
        return DialogLayoutRes.uilib_dialog_video_player;
    }

    @Override
    public void initView(BaseDialog2<VideoGuideDialogVo> dialog, @NonNull View view) {
        videoContainer = view.findViewById(DialogIdRes.video_container);
        playerView = view.findViewById(DialogIdRes.video_player_view);
        coverImage = view.findViewById(DialogIdRes.video_cover);
        playButton = view.findViewById(DialogIdRes.video_play_btn);
        loadingView = view.findViewById(DialogIdRes.video_loading);
        controlsLayout = view.findViewById(DialogIdRes.video_controls);
        titleText = view.findViewById(DialogIdRes.video_title);
        currentTimeText = view.findViewById(DialogIdRes.video_current_time);
        durationText = view.findViewById(DialogIdRes.video_duration);
        progressBar = view.findViewById(DialogIdRes.video_progress);
        closeButton = view.findViewById(DialogIdRes.common_dialog_close_btn);
        videoContainer.setOnTouchListener(new PlayerTouchListener(this));
        playButton.setOnClickListener(this);
        closeButton.setOnClickListener(this);
    }

    @Override
    public void bindData() {
        VideoGuideDialogVo vo = params == null ? null : params.data;
        if (vo == null) {
            return;
        }
        titleText.setText(vo.getTitle());
        handler = new Handler(Looper.getMainLooper());
        progressRunnable = new ProgressUpdateRunnable(this);
        controller = new PlayerController(playerView, vo.getVideoUrl(), vo.isMute());
        controller.listener = new DialogPlayerListener(this);
        if (vo.isAutoPlay()) {
            controller.play();
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == DialogIdRes.video_play_btn) {
            if (controller != null) {
                controller.play();
            }
        } else if (v.getId() == DialogIdRes.common_dialog_close_btn) {
            callBack(1000);
            closeDialog();
        }
    }

    @Override
    public void onPause() {
        if (controller != null) {
            controller.pause();
        }
    }

    @Override
    public void onDestroy() {
        if (handler != null) {
            handler.removeCallbacks(progressRunnable);
        }
        if (controller != null) {
            controller.release();
        }
    }

    /**
     * Shows the controls when hidden and hides them when shown.
     */
    public void toggleControls() {
        controlsLayout.setVisibility(controlsLayout.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
    }

    /**
     * Milliseconds as minutes:seconds, e.g. 65000 gives "01:05".
     */
    public static String formatTime(VideoPlayerDialog dialog, long millis) {
        long seconds = Math.max(millis, 0L) / 1000L;
        return String.format(Locale.US, "%02d:%02d", seconds / 60L, seconds % 60L);
    }

    /**
     * Runs the progress update again in a second while the video plays.
     */
    public static void refreshControls(VideoPlayerDialog dialog) {
        if (dialog.handler == null) {
            return;
        }
        dialog.handler.removeCallbacks(dialog.progressRunnable);
        if (dialog.controller != null && dialog.controller.isPlaying()) {
            dialog.handler.postDelayed(dialog.progressRunnable, 1000L);
        }
    }

    /**
     * Plays one video URL in a {@link PlayerView}.
     */
    public static class PlayerController {
        public static ChangeQuickRedirect changeQuickRedirect;

        public final PlayerView playerView;
        public final String videoUrl;
        public final boolean mute;
        public SimpleExoPlayer player;
        /**
         * Hears the player's state; {@link PlayerStateListener} casts it to
         * {@link DialogPlayerListener}.
         */
        public Object listener;

        public PlayerController(PlayerView playerView, String videoUrl, boolean mute) {
            this.playerView = playerView;
            this.videoUrl = videoUrl;
            this.mute = mute;
        }

        /**
         * Starts the video, making the player on first use.
         */
        public void play() {
            if (player == null) {
                if (TextUtils.isEmpty(videoUrl)) {
                    return;
                }
                player = new SimpleExoPlayer.Builder(playerView.getContext()).build();
                if (mute) {
                    player.setVolume(0f);
                }
                player.addListener(new PlayerStateListener(this));
                playerView.setPlayer(player);
                player.prepare(new ExtractorMediaSource(Uri.parse(videoUrl), new DefaultHttpDataSourceFactory("ua"),
                        new DefaultExtractorsFactory(), null, null), true, false);
            }
            player.setPlayWhenReady(true);
        }

        public void pause() {
            if (!isReleased()) {
                player.setPlayWhenReady(false);
            }
        }

        public void stop() {
            if (!isReleased()) {
                player.stop();
            }
        }

        public void release() {
            if (player != null) {
                player.release();
                player = null;
            }
        }

        public boolean isReleased() {
            return player == null;
        }

        public boolean isReady() {
            return !isReleased() && player.getPlaybackState() != Player.STATE_IDLE;
        }

        public boolean isPlaying() {
            return !isReleased() && player.getPlayWhenReady() && player.getPlaybackState() == Player.STATE_READY;
        }

        public long getDuration() {
            return isReleased() ? 0L : player.getDuration();
        }

        public long getPosition() {
            return isReleased() ? -1L : player.getCurrentPosition();
        }

        /**
         * The frame on screen, or null when the video is not drawn on a texture.
         */
        public Bitmap getCurrentFrame() {
            View surface = playerView.getVideoSurfaceView();
            return surface instanceof TextureView ? ((TextureView) surface).getBitmap() : null;
        }
    }

    /**
     * Ties a controller's state changes to its dialog's views.
     */
    public static class DialogPlayerListener {
        public static ChangeQuickRedirect changeQuickRedirect;

        public final VideoPlayerDialog dialog;

        public DialogPlayerListener(VideoPlayerDialog dialog) {
            this.dialog = dialog;
        }
    }
}
