package app.preview;

import app.common.base.R;

/**
 * Drawables of the preview's video page.
 */
public final class DrawableIds {
    public static final int ic_pause = R.drawable.ic_pause;
    public static final int ic_start = R.drawable.ic_start;
}
