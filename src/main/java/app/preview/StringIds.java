package app.preview;

import app.common.base.R;

/**
 * Strings of the preview's video page.
 */
public final class StringIds {
    public static final int net_useless_tip = R.string.net_useless_tip;
}
