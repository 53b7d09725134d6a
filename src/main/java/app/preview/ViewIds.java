package app.preview;

import app.common.base.R;

/**
 * View ids of the preview's video page.
 */
public final class ViewIds {
    public static final int video_player_view = R.id.video_player_view;
    public static final int error_tip = R.id.error_tip;
    public static final int bg_first_pic = R.id.bg_first_pic;
    public static final int center_start = R.id.center_start;
    public static final int layout_seek = R.id.layout_seek;
    public static final int iv_start_or_pause = R.id.iv_start_or_pause;
    public static final int img_smallscreen = R.id.img_smallscreen;
    public static final int tv_current_time = R.id.tv_current_time;
    public static final int seek = R.id.seek;
    public static final int tv_total_time = R.id.tv_total_time;
    public static final int loading = R.id.loading;
}
