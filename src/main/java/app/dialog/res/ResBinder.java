package app.dialog.res;

import android.view.View;

/**
 * Binds a page to the root view it inflated: the root keeps the page as its tag, so code that
 * holds only the view can reach the page.
 */
public final class ResBinder {
    private ResBinder() {
    }

    public static void bind(Object target, View root) {
        if (root != null) {
            root.setTag(target);
        }
    }
}
