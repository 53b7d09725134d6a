package app.abtest.debug;

import android.view.View;

/**
 * Hears a click on a row of the AB-test list: the clicked view, a type, the row's position and an
 * extra value.
 */
public interface AbTestListener{
    void onItemClick(View view, int type, int position, Object extra);
}
