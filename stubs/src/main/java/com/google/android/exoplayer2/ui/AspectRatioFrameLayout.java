// Stand-in for ExoPlayer 2's ui.AspectRatioFrameLayout (exoplayer-ui, 2.9-2.11 API), which no
// registry serves here: a FrameLayout that keeps its resize mode. The stand-in player reports no
// video size, so no aspect ratio is applied and it measures as a plain FrameLayout.
package com.google.android.exoplayer2.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class AspectRatioFrameLayout extends FrameLayout {

    /** Fit the video inside the view, keeping its aspect ratio. */
    public static final int RESIZE_MODE_FIT = 0;

    private int resizeMode = RESIZE_MODE_FIT;

    public AspectRatioFrameLayout(Context context) {
        this(context, null);
    }

    public AspectRatioFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setResizeMode(int resizeMode) {
        if (this.resizeMode != resizeMode) {
            this.resizeMode = resizeMode;
            requestLayout();
        }
    }

    public int getResizeMode() {
        return resizeMode;
    }
}
