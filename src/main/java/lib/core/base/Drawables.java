package lib.core.base;

import app.common.base.R;

/**
 * Drawables of the picture and video preview pages.
 */
public final class Drawables {
    public static final int ic_pause = R.drawable.ic_pause;
    public static final int ic_start = R.drawable.ic_start;
    public static final int publish_fail = R.drawable.publish_fail;
}
