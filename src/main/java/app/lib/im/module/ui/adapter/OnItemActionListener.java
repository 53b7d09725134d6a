package app.lib.im.module.ui.adapter;

import android.view.View;

/**
 * Hears an action on a row of a chat list: its type, the row's position and the row's data.
 */
public interface OnItemActionListener {
    void onItemAction(View view, int type, int position, Object data);
}
