package app.core.media.video;

/**
 * What a video controller reads from the player it drives: the length, where playback is and how
 * much of the video is buffered (percent).
 */
public interface VideoPlayerProtocol {
    long getDuration();

    long getCurrentPosition();

    int getBufferPercentage();
}
