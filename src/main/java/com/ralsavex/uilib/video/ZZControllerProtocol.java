package com.ralsavex.uilib.video;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.core.media.video.VideoPlayerProtocol;

import java.util.Locale;

/**
 * The controls laid over a {@link ZZVideoPlayer}: built by initView when made, told of the player
 * they drive and of each change of its state (see ZZVideoPlayer's STATE_ values).
 */
public abstract class ZZControllerProtocol extends FrameLayout {

    public Context context;

    public ZZControllerProtocol(@NonNull Context context) {
        this(context, null);
    }

    public ZZControllerProtocol(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ZZControllerProtocol(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initView();
    }

    public abstract void initView();

    public abstract void setVideoPlayer(VideoPlayerProtocol player);

    /**
     * Back to how the controls look before playing.
     */
    public abstract void resetUi();

    public abstract void onPlayStateChanged(int playMode, int playerState);

    /**
     * A time in ms as "m:ss", or "h:mm:ss" from an hour on.
     */
    public String formatTime(long millis) {
        long seconds = Math.max(0L, millis) / 1000L;
        if (seconds >= 3600L) {
            return String.format(Locale.US, "%d:%02d:%02d", seconds / 3600L, seconds / 60L % 60L, seconds % 60L);
        }
        return String.format(Locale.US, "%d:%02d", seconds / 60L, seconds % 60L);
    }
}
