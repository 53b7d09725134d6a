package lib.core.base;

import app.common.base.R;

/**
 * Colours of the picture and video preview pages.
 */
public final class Colors {
    public static final int choose_first_page_color = R.color.choose_first_page_color;
    public static final int white = R.color.white;
}
