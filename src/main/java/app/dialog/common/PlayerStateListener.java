/*
 * Turns player events into UI changes on a VideoPlayerDialog, reaching the dialog through the
 * controller this listener was built with and that controller's listener. onPlayerStateChanged
 * maps the player's state code to the visibility of the play button, cover image and loading view,
 * and updates the duration and progress fields. onPlayerError stops playback, restores the paused
 * look and shows a toast. Each step first offers the call to a hot patch registered on the
 * matching class, and skips its own body when the patch claims it. The ready branch records a
 * cover frame that the ended branch later shows again.
 */
package app.dialog.common;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.view.View;

import app.StringRes;
import app.toast.CustomToast;
import app.base.prefs.ServiceRegistry;

import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class PlayerStateListener implements Player.EventListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Owns the player whose events arrive here; its listener field must be a DialogPlayerListener,
     * because every branch casts it to that type.
     */
    public final VideoPlayerDialog.PlayerController controller;

    public PlayerStateListener(VideoPlayerDialog.PlayerController controller) {
        this.controller = controller;
    }

    /**
     * Track, loading and playback-parameter events need no UI change, so these callbacks stay
     * empty.
     */
    @Override
    public void onTracksChanged(TrackGroupArray tg, TrackSelectionArray ts) {
    }

    @Override
    public void onLoadingChanged(boolean isLoading) {
    }

    @Override
    public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
        if (PatchProxy.proxy(new Object[]{new Byte(playWhenReady ? (byte) 1 : (byte) 0), new Integer(playbackState)}, this, changeQuickRedirect, false, 11227, new Class[]{Boolean.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // This local copy shadows the field; the next two checks let a patch on the controller's
        // static entry, or on its instance handler, take over before the dialog is touched.
        VideoPlayerDialog.PlayerController controller = this.controller;
        if (PatchProxy.proxy(new Object[]{controller, new Integer(playbackState)}, null, VideoPlayerDialog.PlayerController.changeQuickRedirect, true, 11226, new Class[]{VideoPlayerDialog.PlayerController.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (PatchProxy.proxy(new Object[]{new Integer(playbackState)}, controller, VideoPlayerDialog.PlayerController.changeQuickRedirect, false, 11218, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // A state code outside 1 to 4 falls through every branch and leaves the UI unchanged.
        if (playbackState == 1) {
            // idle
            VideoPlayerDialog.DialogPlayerListener listener = (VideoPlayerDialog.DialogPlayerListener) controller.listener;
            if (!PatchProxy.proxy(new Object[0], listener, VideoPlayerDialog.DialogPlayerListener.changeQuickRedirect, false, 11198, new Class[0], Void.TYPE).isSupported) {
                VideoPlayerDialog dialog = listener.dialog;
                dialog.playButton.setVisibility(View.VISIBLE);
                dialog.coverImage.setVisibility(View.VISIBLE);
                dialog.loadingView.setVisibility(View.GONE);
            }
        } else if (playbackState == 2) {
            // buffering
            VideoPlayerDialog.DialogPlayerListener listener = (VideoPlayerDialog.DialogPlayerListener) controller.listener;
            if (!PatchProxy.proxy(new Object[0], listener, VideoPlayerDialog.DialogPlayerListener.changeQuickRedirect, false, 11199, new Class[0], Void.TYPE).isSupported) {
                VideoPlayerDialog dialog = listener.dialog;
                dialog.playButton.setVisibility(View.GONE);
                // When no frame is available, the cover keeps whatever bitmap it already shows.
                Bitmap frame = dialog.controller.getCurrentFrame();
                if (frame != null) {
                    dialog.coverImage.setImageBitmap(frame);
                }
                dialog.coverImage.setVisibility(View.VISIBLE);
                dialog.loadingView.setVisibility(View.VISIBLE);
            }
        } else if (playbackState == 3) {
            // ready
            boolean playing = controller.isPlaying();
            VideoPlayerDialog.DialogPlayerListener listener = (VideoPlayerDialog.DialogPlayerListener) controller.listener;
            if (!PatchProxy.proxy(new Object[]{new Byte(playing ? (byte) 1 : (byte) 0)}, listener, VideoPlayerDialog.DialogPlayerListener.changeQuickRedirect, false, 11200, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
                VideoPlayerDialog dialog = listener.dialog;
                // Clearing the foreground lets the video surface show through once the player is
                // ready.
                dialog.videoContainer.setForeground(null);
                // The frame is captured only at the first ready state and then kept, so the ended
                // branch can restore that same image.
                if (dialog.coverBitmap == null) {
                    dialog.coverBitmap = dialog.controller.getCurrentFrame();
                }
                long duration = dialog.controller.getDuration();
                // A non-positive duration is shown as zero; for example, -1 formats as 0 rather
                // than as a negative time.
                dialog.durationText.setText(VideoPlayerDialog.formatTime(dialog, duration <= 0L ? 0L : duration));
                // The play button is hidden only while the controller reports that it is playing.
                if (playing) {
                    dialog.playButton.setVisibility(View.GONE);
                } else {
                    dialog.playButton.setVisibility(View.VISIBLE);
                }
                dialog.coverImage.setVisibility(View.GONE);
                dialog.loadingView.setVisibility(View.GONE);
                VideoPlayerDialog.refreshControls(dialog);
            }
        } else if (playbackState == 4) {
            // ended
            VideoPlayerDialog.DialogPlayerListener listener = (VideoPlayerDialog.DialogPlayerListener) controller.listener;
            if (!PatchProxy.proxy(new Object[0], listener, VideoPlayerDialog.DialogPlayerListener.changeQuickRedirect, false, 11201, new Class[0], Void.TYPE).isSupported) {
                VideoPlayerDialog dialog = listener.dialog;
                Bitmap cover = dialog.coverBitmap;
                if (cover != null) {
                    dialog.coverImage.setImageBitmap(cover);
                }
                dialog.playButton.setVisibility(View.VISIBLE);
                dialog.coverImage.setVisibility(View.VISIBLE);
                // The bar uses a 0 to 100 scale, the same percent units that
                // ProgressUpdateRunnable writes into it.
                dialog.progressBar.setMax(100);
                // Copying the duration text makes the elapsed-time label show the full length once
                // playback ends.
                dialog.currentTimeText.setText(dialog.durationText.getText());
                dialog.loadingView.setVisibility(View.GONE);
                // Removing the pending progress task stops further position updates after the end;
                // when the handler is null, this step is skipped.
                Handler handler = dialog.handler;
                if (handler != null) {
                    handler.removeCallbacks(dialog.progressRunnable);
                }
            }
        }
    }

    @Override
    public void onPlayerError(ExoPlaybackException error) {
        if (PatchProxy.proxy(new Object[]{error}, this, changeQuickRedirect, false, 11228, new Class[]{ExoPlaybackException.class}, Void.TYPE).isSupported) {
            return;
        }
        // Playback is stopped before the UI is reset to show the play button and cover.
        controller.stop();
        VideoPlayerDialog.DialogPlayerListener listener = (VideoPlayerDialog.DialogPlayerListener) controller.listener;
        if (!PatchProxy.proxy(new Object[]{error}, listener, VideoPlayerDialog.DialogPlayerListener.changeQuickRedirect, false, 11202, new Class[]{Exception.class}, Void.TYPE).isSupported) {
            VideoPlayerDialog dialog = listener.dialog;
            dialog.loadingView.setVisibility(View.GONE);
            dialog.playButton.setVisibility(View.VISIBLE);
            dialog.coverImage.setVisibility(View.VISIBLE);
            // The toast is built on the context from ServiceRegistry, while the message text comes
            // from the dialog's own context.
            Context context = ServiceRegistry.getActivityResources().getContext();
            String message = dialog.context.getString(StringRes.uilib_video_play_error);
            // A patch may supply the toast instance itself; otherwise CustomToast.makeText builds
            // it with the arguments 3500 and 4. Either way, the toast is shown at once.
            PatchProxyResult toastResult = PatchProxy.proxy(new Object[]{context, message, new Integer(4)}, null, CustomToast.changeQuickRedirect, true, 10833, new Class[]{Context.class, CharSequence.class, Integer.TYPE}, CustomToast.class);
            (toastResult.isSupported ? (CustomToast) toastResult.result : CustomToast.makeText(context, message, 3500, 4)).show();
        }
    }

    @Override
    public void onPlaybackParametersChanged(PlaybackParameters parameters) {
    }
}
