package app.common.ui.placeholder;

import com.ralsavex.uilib.R;

/**
 * Colour resources of the placeholder layouts.
 */
public final class PlaceholderColorRes {
    public static final int zzWhiteColorForBackground = R.color.zzWhiteColorForBackground;

    private PlaceholderColorRes() {
    }
}
