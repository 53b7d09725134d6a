package com.dortefen.recorder.controller;

import android.content.Context;
import android.util.AttributeSet;
import android.view.SurfaceView;

/**
 * The surface the camera preview is shown on while recording.
 */
public class VideoRecorderSurfaceView extends SurfaceView {

    public VideoRecorderSurfaceView(Context context) {
        super(context);
    }

    public VideoRecorderSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
