package app.common.ui.placeholder;

import com.ralsavex.uilib.R;

/**
 * String resources of the placeholder layouts.
 */
public final class PlaceholderStringRes {
    public static final int zz_place_holder_empty_data = R.string.zz_place_holder_empty_data;
    public static final int zz_place_holder_error_data = R.string.zz_place_holder_error_data;

    private PlaceholderStringRes() {
    }
}
