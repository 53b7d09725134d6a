package app.dialog.res;

/**
 * View ids that the dialogs look up.
 */
public final class DialogIdRes {

    public static final int all_layout = R.id.all_layout;
    public static final int background = R.id.background;
    public static final int bottom_layout = R.id.bottom_layout;
    public static final int bottom_layout_layer_2 = R.id.bottom_layout_layer_2;
    public static final int close_btn = R.id.close_btn;
    public static final int common_dialog_background = R.id.common_dialog_background;
    public static final int common_dialog_btn_middle_divider = R.id.common_dialog_btn_middle_divider;
    public static final int common_dialog_close_btn = R.id.common_dialog_close_btn;
    public static final int common_dialog_content_text = R.id.common_dialog_content_text;
    public static final int common_dialog_linear_layout = R.id.common_dialog_linear_layout;
    public static final int common_dialog_operate_one_btn = R.id.common_dialog_operate_one_btn;
    public static final int common_dialog_operate_two_btn = R.id.common_dialog_operate_two_btn;
    public static final int common_dialog_title_text = R.id.common_dialog_title_text;
    public static final int common_dialog_top_image = R.id.common_dialog_top_image;
    public static final int dialog_bg = R.id.dialog_bg;
    public static final int menu_action_lv = R.id.menu_action_lv;
    public static final int menu_module_action_btn = R.id.menu_module_action_btn;
    public static final int menu_module_action_line = R.id.menu_module_action_line;
    public static final int menu_module_cancel_btn = R.id.menu_module_cancel_btn;
    public static final int middle_layout = R.id.middle_layout;
    public static final int right_layout = R.id.right_layout;
    public static final int tip = R.id.tip;
    public static final int tip_line = R.id.tip_line;
    public static final int top_layout = R.id.top_layout;
    public static final int video_container = R.id.video_container;
    public static final int video_controls = R.id.video_controls;
    public static final int video_cover = R.id.video_cover;
    public static final int video_current_time = R.id.video_current_time;
    public static final int video_duration = R.id.video_duration;
    public static final int video_loading = R.id.video_loading;
    public static final int video_play_btn = R.id.video_play_btn;
    public static final int video_player_view = R.id.video_player_view;
    public static final int video_progress = R.id.video_progress;
    public static final int video_title = R.id.video_title;
    public static final int zz_alert_icon = R.id.zz_alert_icon;
    public static final int zz_alert_message = R.id.zz_alert_message;
    public static final int zz_alert_negative = R.id.zz_alert_negative;
    public static final int zz_alert_neutral = R.id.zz_alert_neutral;
    public static final int zz_alert_positive = R.id.zz_alert_positive;
    public static final int zz_alert_second_line = R.id.zz_alert_second_line;
    public static final int zz_alert_single_line = R.id.zz_alert_single_line;
    public static final int zz_alert_title = R.id.zz_alert_title;

    private DialogIdRes() {
    }
}
