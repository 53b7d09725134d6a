package lib.core.base;

import app.common.base.R;

/**
 * Layouts of the picture and video preview pages.
 */
public final class Layouts {
    public static final int big_image_controller = R.layout.big_image_controller;
    public static final int image_pager_item = R.layout.image_pager_item;
    public static final int local_image_pager_version_two = R.layout.local_image_pager_version_two;
    public static final int original_image_pager_item = R.layout.original_image_pager_item;
    public static final int video_pager_item = R.layout.video_pager_item;
}
