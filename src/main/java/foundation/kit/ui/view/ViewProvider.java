package foundation.kit.ui.view;

import android.view.ViewGroup;

/**
 * Something that has a view group to show.
 */
public interface ViewProvider {
    ViewGroup getView();
}
