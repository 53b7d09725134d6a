package app.uilib.image.zoomable.gesture;

import android.view.View;

/**
 * Told of a tap on the picture of a zoomable view, with where it fell as fractions (0 to 1) of the
 * picture's width and height.
 */
public interface PhotoViewTapListener {
    void onPhotoTap(View view, float x, float y);
}
