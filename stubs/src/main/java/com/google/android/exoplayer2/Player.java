// Stand-in for ExoPlayer 2's Player interface (com.google.android.exoplayer:exoplayer-core, 2.9-2.11 API),
// which no registry serves here: the playback states, the state annotation, the event listener and
// the player calls the app makes.
package com.google.android.exoplayer2;

import androidx.annotation.IntDef;

import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public interface Player {

    /** No media prepared, or the player was stopped. */
    int STATE_IDLE = 1;
    /** Media prepared, but not yet able to play from the current position. */
    int STATE_BUFFERING = 2;
    /** Able to play at once from the current position. */
    int STATE_READY = 3;
    /** Played to the end. */
    int STATE_ENDED = 4;

    @Documented
    @Retention(RetentionPolicy.SOURCE)
    @IntDef({STATE_IDLE, STATE_BUFFERING, STATE_READY, STATE_ENDED})
    @interface State {
    }

    /** Hears the player's changes; every callback is optional. */
    interface EventListener {
        default void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {
        }

        default void onLoadingChanged(boolean isLoading) {
        }

        default void onPlayerStateChanged(boolean playWhenReady, @State int playbackState) {
        }

        default void onPlayerError(ExoPlaybackException error) {
        }

        default void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {
        }
    }

    void addListener(EventListener listener);

    void removeListener(EventListener listener);

    void setPlayWhenReady(boolean playWhenReady);

    boolean getPlayWhenReady();

    @State
    int getPlaybackState();

    void seekTo(long positionMs);

    void stop();

    void release();

    long getDuration();

    long getCurrentPosition();

    int getBufferedPercentage();
}
