package com.dortefen.video;

/**
 * Records a video as a row of clips (one per press of the record button) and combines them.
 */
public interface IWBVideoPresenter {

    void onResume();

    void onPause();

    void onDestroy();

    void onStartRecord();

    void onEndRecord();

    boolean isRecording();

    /** Whether the last clip is at least the shortest length. */
    boolean isTimeEnouth();

    /** Whether the clips together reach the shortest length. */
    boolean isPassMinPoint();

    /** Whether the clips together reach the longest length. */
    boolean isToMaxDuration();

    boolean hasClip();

    int getVideoClipSize();

    /** Marks the last clip as about to be deleted. */
    void setLastClipPending();

    void setLastClipNormal();

    /** Deletes the last clip. */
    void onDeleteRecorer();

    /** Combines the clips and hands the video to the view. */
    void onNext();

    void switchCamera();

    boolean getIsFrontCamera();

    void openFlash(boolean on);
}
