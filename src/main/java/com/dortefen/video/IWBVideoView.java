package com.dortefen.video;

import android.app.Activity;

import com.dortefen.recorder.controller.ProgressView;
import com.dortefen.recorder.controller.VideoRecordConfig;
import com.dortefen.recorder.controller.VideoRecorderSurfaceView;
import com.dortefen.recorder.ui.SquareLayout;

/**
 * The record page as the video presenter sees it.
 */
public interface IWBVideoView {

    void setNextEnable(boolean enable);

    ProgressView getProgressView();

    SquareLayout getSquareLayoutView();

    Activity getVideoActivity();

    VideoRecorderSurfaceView getCameraPreview();

    /** The total recorded length in ms, while recording and after each change of the clips. */
    void onRecordProgress(int ms);

    /** Fills in the size and type of the video to record. */
    void setRecordSize(VideoRecordConfig config);

    /** The clips were combined into the video file fileName. */
    void onVideoResultPath(String fileName, VideoRecordConfig config);

    /** Combining failed: 1 a clip file is missing, 2 combining threw, 3 no video came of it. */
    void onVideoCombinedFailed(int error);

    void showCameraErrorToast();
}
