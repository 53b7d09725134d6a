package com.ralsavex.uilib.zzplaceholder;

import android.view.View;
import android.view.ViewGroup;

/**
 * Puts a placeholder layout in the place of a content view: the layout takes the view's index and
 * layout params in its parent and wraps the view, so the page keeps its shape.
 */
public final class PlaceHolderBinder {

    private PlaceHolderBinder() {
    }

    public static void bind(View contentView, IPlaceHolderLayout layout, PlaceHolderCallbacks callbacks) {
        if (contentView == null || layout == null) {
            return;
        }
        ViewGroup group = (ViewGroup) contentView.getParent();
        int index = 0;
        ViewGroup.LayoutParams layoutParams = null;
        if (group != null) {
            index = group.indexOfChild(contentView);
            layoutParams = contentView.getLayoutParams();
            group.removeViewAt(index);
            group.addView(layout, index, layoutParams);
        }
        layout.parentGroup = group;
        layout.contentIndex = index;
        layout.contentLayoutParams = layoutParams;
        layout.setPlaceHolderCallback(callbacks);
        layout.setContentView(contentView);
    }
}
