/*
 * Callback that receives a view together with its horizontal and vertical scroll offsets.
 */
package app.slideback.api;

import android.view.View;

public interface ScrollListener {

    void onScroll(View v, int scrollX, int scrollY);
}
