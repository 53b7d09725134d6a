// Stand-in for ExoPlayer 2's SimpleExoPlayer (exoplayer-core, 2.9-2.11 API, with the 2.11 Builder),
// which no registry serves here. A player without decoding: it moves through the states as a real
// player does and tells its listeners on the looper it was built on. prepare goes to BUFFERING at
// once and to READY on the next turn of the looper; stop goes to IDLE; seeking rebuffers; release
// drops the listeners. The duration stays unknown and the position stays where it was sought.
package com.google.android.exoplayer2;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.exoplayer2.source.MediaSource;

import java.util.concurrent.CopyOnWriteArraySet;

public class SimpleExoPlayer implements Player {

    /** What getDuration answers while the duration is unknown (ExoPlayer's C.TIME_UNSET). */
    private static final long TIME_UNSET = Long.MIN_VALUE + 1;

    private final Handler handler;
    private final CopyOnWriteArraySet<EventListener> listeners = new CopyOnWriteArraySet<>();
    private MediaSource mediaSource;
    private int playbackState = STATE_IDLE;
    private boolean playWhenReady;
    private long positionMs;
    private float volume = 1f;
    private boolean released;
    /** Counts prepares, seeks and stops, so a READY posted for an older one is dropped. */
    private int generation;

    protected SimpleExoPlayer(Context context, RenderersFactory renderersFactory) {
        Looper looper = Looper.myLooper();
        handler = new Handler(looper != null ? looper : Looper.getMainLooper());
    }

    public static final class Builder {
        private final Context context;
        private final RenderersFactory renderersFactory;

        public Builder(Context context) {
            this(context, new DefaultRenderersFactory(context));
        }

        public Builder(Context context, RenderersFactory renderersFactory) {
            this.context = context;
            this.renderersFactory = renderersFactory;
        }

        public SimpleExoPlayer build() {
            return new SimpleExoPlayer(context, renderersFactory);
        }
    }

    public void prepare(MediaSource mediaSource, boolean resetPosition, boolean resetState) {
        if (released) {
            return;
        }
        this.mediaSource = mediaSource;
        if (resetPosition) {
            positionMs = 0;
        }
        rebuffer();
    }

    public void setVolume(float volume) {
        this.volume = volume;
    }

    public float getVolume() {
        return volume;
    }

    @Override
    public void addListener(EventListener listener) {
        listeners.add(listener);
    }

    @Override
    public void removeListener(EventListener listener) {
        listeners.remove(listener);
    }

    @Override
    public void setPlayWhenReady(boolean playWhenReady) {
        if (this.playWhenReady == playWhenReady) {
            return;
        }
        this.playWhenReady = playWhenReady;
        notifyState();
    }

    @Override
    public boolean getPlayWhenReady() {
        return playWhenReady;
    }

    @Override
    public int getPlaybackState() {
        return playbackState;
    }

    @Override
    public void seekTo(long positionMs) {
        this.positionMs = Math.max(0, positionMs);
        if (playbackState != STATE_IDLE) {
            rebuffer();
        }
    }

    @Override
    public void stop() {
        generation++;
        if (playbackState != STATE_IDLE) {
            playbackState = STATE_IDLE;
            notifyState();
        }
    }

    @Override
    public void release() {
        released = true;
        generation++;
        handler.removeCallbacksAndMessages(null);
        listeners.clear();
        playbackState = STATE_IDLE;
        mediaSource = null;
    }

    @Override
    public long getDuration() {
        return TIME_UNSET;
    }

    @Override
    public long getCurrentPosition() {
        return positionMs;
    }

    @Override
    public int getBufferedPercentage() {
        return 0;
    }

    /** BUFFERING now, READY on the next turn of the looper unless something came between. */
    private void rebuffer() {
        final int current = ++generation;
        setState(STATE_BUFFERING);
        handler.post(() -> {
            if (current == generation && !released && playbackState == STATE_BUFFERING) {
                setState(STATE_READY);
            }
        });
    }

    private void setState(int state) {
        if (playbackState != state) {
            playbackState = state;
            notifyState();
        }
    }

    private void notifyState() {
        for (EventListener listener : listeners) {
            listener.onPlayerStateChanged(playWhenReady, playbackState);
        }
    }
}
