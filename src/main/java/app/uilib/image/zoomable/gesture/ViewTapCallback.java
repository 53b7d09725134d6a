package app.uilib.image.zoomable.gesture;

import android.view.View;

/**
 * Told of a tap anywhere on a zoomable view, with the view coordinates.
 */
public interface ViewTapCallback {
    void onViewTap(View view, float x, float y);
}
