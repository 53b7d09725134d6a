package lib.core.base;

import app.common.base.R;

/**
 * View ids of the picture and video preview pages.
 */
public final class Ids {
    public static final int back_btn = R.id.back_btn;
    public static final int bg_first_pic = R.id.bg_first_pic;
    public static final int bigImage = R.id.bigImage;
    public static final int center_replay = R.id.center_replay;
    public static final int center_start = R.id.center_start;
    public static final int choose_text = R.id.choose_text;
    public static final int error = R.id.error;
    public static final int error_tip = R.id.error_tip;
    public static final int image_pager_check_layout = R.id.image_pager_check_layout;
    public static final int image_pager_complete = R.id.image_pager_complete;
    public static final int image_pager_delete = R.id.image_pager_delete;
    public static final int image_pager_edit = R.id.image_pager_edit;
    public static final int image_pager_headlayout = R.id.image_pager_headlayout;
    public static final int image_pager_item_check = R.id.image_pager_item_check;
    public static final int image_pager_item_normal = R.id.image_pager_item_normal;
    public static final int image_pager_item_photoview = R.id.image_pager_item_photoview;
    public static final int image_pager_look_detail = R.id.image_pager_look_detail;
    public static final int image_pager_save = R.id.image_pager_save;
    public static final int image_pager_title = R.id.image_pager_title;
    public static final int image_pager_viewpager = R.id.image_pager_viewpager;
    public static final int img_smallscreen = R.id.img_smallscreen;
    public static final int iv_start_or_pause = R.id.iv_start_or_pause;
    public static final int layout_menu_bar = R.id.layout_menu_bar;
    public static final int layout_seek = R.id.layout_seek;
    public static final int load_text = R.id.load_text;
    public static final int loading = R.id.loading;
    public static final int original_loading_progress = R.id.original_loading_progress;
    public static final int play_icon = R.id.play_icon;
    public static final int progressTextView = R.id.progressTextView;
    public static final int progress_wheel = R.id.progress_wheel;
    public static final int sd_pre_image = R.id.sd_pre_image;
    public static final int seek = R.id.seek;
    public static final int tv_current_time = R.id.tv_current_time;
    public static final int tv_total_time = R.id.tv_total_time;
    public static final int video_player_view = R.id.video_player_view;
}
