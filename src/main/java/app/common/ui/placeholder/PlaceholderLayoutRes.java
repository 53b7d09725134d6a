package app.common.ui.placeholder;

import com.ralsavex.uilib.R;

/**
 * Layout resources of the placeholder layouts.
 */
public final class PlaceholderLayoutRes {
    public static final int layout_zz_place_holder = R.layout.layout_zz_place_holder;

    private PlaceholderLayoutRes() {
    }
}
