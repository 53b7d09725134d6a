/*
 * Plays a recorded video file in a loop and lets the user go back or confirm it. On confirm, a
 * frame of the video is grabbed on an IO thread, saved as a JPEG cover, and packed with the path,
 * size, duration and dimensions into a VideoVo. The VideoVo reaches the main thread through a
 * Handler, which sets it as the activity result and finishes. The player is released on pause and
 * rebuilt on resume, and a posted Runnable polls playback to drive the seek bar.
 */
package com.ralsavex.huntersopentandard.common.media.videopreview;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.SeekBar;

import com.google.android.exoplayer2.DefaultRenderersFactory;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;
import com.google.android.exoplayer2.source.ExtractorMediaSource;
import com.google.android.exoplayer2.source.LoopingMediaSource;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.ui.SimpleExoPlayerView;
import com.google.android.exoplayer2.upstream.FileDataSourceFactory;
import com.ralsavex.huntersopentandard.common.util.FileUtil;
import app.util.LogUtil;
import com.dortefen.recorder.RecordConfiguration;
import com.dortefen.recorder.util.VideoFileUtil;
import com.dortefen.video.WBVideoUtils;
import com.ralsavex.base.page.BaseActivity;
import com.ralsavex.huntersopentandard.R;
import com.ralsavex.huntersopentandard.common.media.videorecord.WBVideoRecordActivity;
import com.ralsavex.huntersopentandard.common.util.BitmapSaver;
import com.ralsavex.uilib.vo.VideoVo;

import app.toast.ToastBuilder;
import app.toast.ToastStyle;
import lib.common.util.helper.AppHelper;
import rx.Observable;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class VideoPreviewActivity extends BaseActivity implements Player.EventListener, View.OnClickListener {
	private SimpleExoPlayer player;

	/**
	 * Static, so every instance shares it; onCreate overwrites it from the intent.
	 */
	private static String videoPath;

	private LoopingMediaSource loopingSource;
	private SeekBar seekBar;
	private PlayerView playerView;

	/**
	 * Read from the "recordVideoTime" extra (0 if absent) and copied into the VideoVo as a string.
	 */
	private int recordTime;

	/**
	 * Reposted by updateProgress itself, so it keeps polling until releasePlayer removes it.
	 */
	private final Runnable progressUpdater = new Runnable() {
		@Override
		public void run() {
			updateProgress();
		}
	};

	@Override
	public void onLoadingChanged(boolean isLoading) {

	}

	@Override
	public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {

	}

	@Override
	public void onPlayerError(ExoPlaybackException error) {

	}

	@Override
	public void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {

	}

	@Override
	public void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {

	}

	/**
	 * msg.obj is set only when cover extraction succeeded. A null obj means it failed; the busy
	 * state is cleared and a toast is shown.
	 */
	private Handler messageHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// extractCover sets obj only after the cover was saved, so a null obj means extraction
			// failed.
			if (msg.obj != null) {
				setOnBusy(false);
				VideoVo videoVo = (VideoVo) msg.obj;
				LogUtil.debug("VideoPreviewActivity", "getVideoCoverPicPath:" + videoVo);
				checkVideoVo(videoVo);

				Intent intent = new Intent(VideoPreviewActivity.this, WBVideoRecordActivity.class);
				Bundle bundle = new Bundle();
				// The caller reads the result from the "recordVideoVo" extra.
				bundle.putParcelable("recordVideoVo", videoVo);
				intent.putExtras(bundle);
				VideoPreviewActivity.this.setResult(RESULT_OK, intent);
				finish();
			} else {
				setOnBusy(false);
				ToastBuilder.make(AppHelper.resource().getString(R.string.media_obtain_fail), ToastStyle.FAILURE).show();
			}
		}
	};


	private MediaSource createMediaSource(Uri uri) {
		// Reads local files only; the two nulls are the optional event handler and listener.
		return new ExtractorMediaSource(uri, new FileDataSourceFactory(), new DefaultExtractorsFactory(), null, null);
	}

	private void preparePlayer() {
		// The player is built once and reused until releasePlayer sets it back to null.
		if (player == null) {
			player = new SimpleExoPlayer.Builder(this, new DefaultRenderersFactory(this)).build();
		}
		player.setPlayWhenReady(true);
		player.addListener(this);
		Uri uri = TextUtils.isEmpty(videoPath) ? null : Uri.parse("file://" + videoPath);
		// The looping source is built once per activity and reused each time the player is
		// rebuilt.
		if (loopingSource == null) {
			loopingSource = new LoopingMediaSource(createMediaSource(uri));
		}
		// Resets the position to the start but keeps the player's state.
		player.prepare(loopingSource, true, false);
		if (playerView != null) {
			playerView.setPlayer(player);
			// The first progress poll runs after 10 ms.
			playerView.postDelayed(progressUpdater, 10);
		}
	}

	private void checkVideoVo(VideoVo videoVo) {
		// Only records the bad VideoVo as crash-report user data; the caller still returns it as
		// the result.
		if (videoVo == null || TextUtils.isEmpty(videoVo.getVideoLocalPath()) || TextUtils.isEmpty(videoVo.getVideoLocalPath())) {
			AppHelper.crashReport().putUserData("buglyVideo", videoVo == null ? "videoVo==null" : videoVo.toString());
		}
	}

	private void releasePlayer() {
		if (player != null) {
			player.stop();
			player.release();
			// Clearing the field makes preparePlayer build a new player on the next resume.
			player = null;
		}
		if (playerView != null) {
			// Removing the pending updater stops it from polling a released player.
			playerView.removeCallbacks(progressUpdater);
			playerView.setPlayer(null);
		}
	}

	private void updateProgress() {
		if (player == null) {
			return;
		}
		// Negative positions are clamped to 0 before being shown.
		long position = player.getCurrentPosition() < 0 ? 0 : player.getCurrentPosition();
		long duration = player.getDuration();

		if (seekBar != null) {
			// Positions and durations are in milliseconds and are cast to int for the SeekBar.
			seekBar.setProgress((int) position);
			seekBar.setMax((int) duration);
		}

		@Player.State
		int state = player == null ? Player.STATE_IDLE : player.getPlaybackState();
		// Polling goes on every 100 ms while the player is buffering or ready, and stops once it
		// is idle or ended.
		if (state != Player.STATE_IDLE && state != Player.STATE_ENDED) {
			if (player.getPlayWhenReady()) {
			}
			playerView.postDelayed(progressUpdater, 100);
		}
	}

	public void extractCover() {
		setOnBusy(true);
		// The work runs on the IO scheduler, and the Handler, created with the activity, brings
		// the result back to the main thread.
		Observable.just(videoPath)
				.subscribeOn(Schedulers.io())
				.subscribe(new Action1<String>() {
					@Override
					public void call(String s) {
						// An empty path sends no message, so the busy state set above is not
						// cleared.
						if (!TextUtils.isEmpty(videoPath)) {
							Message msg = new Message();
							try {
								Bitmap bitmap = VideoFileUtil.getFrameAtTime(videoPath, 1L);
								// The cover is named from the current time in milliseconds and
								// saved in the recorder's working video folder.
								String picLocalPath = BitmapSaver.saveBitmap(bitmap, RecordConfiguration.getInstance(
										VideoPreviewActivity.this).workingVideoFolder, "" + System.currentTimeMillis() + "_video_cover.jpg");

								VideoVo item = new VideoVo();
								item.setVideoSize(String.valueOf(FileUtil.getFileSize(videoPath)));
								item.setVideoLocalPath(videoPath);
								item.setPicLocalPath(picLocalPath);
								item.setRecordTime(String.valueOf(recordTime));
								item.setWidth(bitmap.getWidth());
								item.setHeight(bitmap.getHeight());
								msg.obj = item;
							} catch (Exception e) {
								LogUtil.error("VideoPreviewActivity", e);
							}
							messageHandler.sendMessage(msg);
						}
					}
				});
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
			case R.id.back_iv:
				WBVideoRecordActivity.trackPageEvent("pageVideoPreview", "backButtonClick");
				finish();
				break;
			case R.id.bestow_video:
				WBVideoRecordActivity.trackPageEvent("pageVideoPreview", "confirmButtonClick");
				extractCover();
				break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Full screen, with the screen kept on while the video plays.
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		setContentView(R.layout.activity_video_preview);
		// The page event is tracked only on the first creation and not when the activity is
		// recreated.
		if (savedInstanceState == null) {
			WBVideoRecordActivity.trackPageEvent("pageVideoPreview", "pageVideoPreview");
		}

		if (getIntent() != null) {
			videoPath = getIntent().getStringExtra(WBVideoUtils.FileNameArg);
			recordTime = getIntent().getIntExtra("recordVideoTime", 0);
		}

		findViewById(R.id.bestow_video).setOnClickListener(this);
		findViewById(R.id.back_iv).setOnClickListener(this);

		playerView = (SimpleExoPlayerView) findViewById(R.id.exo_play);
		// Setting the player's height to the screen width makes the video area square on a
		// portrait screen.
		playerView.getLayoutParams().height = AppHelper.display().getScreenWidth();
		seekBar = (SeekBar) findViewById(R.id.media_seekbar);
		preparePlayer();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		releasePlayer();
		// Cleared after releasePlayer, which still needs the view to remove the updater.
		playerView = null;
	}

	@Override
	public void onPause() {
		super.onPause();
		// The player is released here and rebuilt in onResume, while the looping source is kept.
		releasePlayer();
	}

	@Override
	public void onResume() {
		super.onResume();
		preparePlayer();
	}
}
