package app.dialog.res;

/**
 * Layout ids of the dialogs.
 */
public final class DialogLayoutRes {

    public static final int common_dialog_layout_content_style_b = R.layout.common_dialog_layout_content_style_b;
    public static final int common_dialog_layout_content_style_b2 = R.layout.common_dialog_layout_content_style_b2;
    public static final int common_dialog_layout_content_style_c = R.layout.common_dialog_layout_content_style_c;
    public static final int common_dialog_layout_content_style_d = R.layout.common_dialog_layout_content_style_d;
    public static final int common_dialog_layout_content_style_d2 = R.layout.common_dialog_layout_content_style_d2;
    public static final int common_dialog_layout_content_style_e = R.layout.common_dialog_layout_content_style_e;
    public static final int common_dialog_layout_content_style_e2 = R.layout.common_dialog_layout_content_style_e2;
    public static final int common_dialog_layout_content_style_f = R.layout.common_dialog_layout_content_style_f;
    public static final int common_dialog_layout_content_style_g = R.layout.common_dialog_layout_content_style_g;
    public static final int common_dialog_layout_content_style_g2 = R.layout.common_dialog_layout_content_style_g2;
    public static final int common_dialog_layout_content_style_h = R.layout.common_dialog_layout_content_style_h;
    public static final int common_dialog_layout_image = R.layout.common_dialog_layout_image;
    public static final int common_dialog_layout_image_content = R.layout.common_dialog_layout_image_content;
    public static final int common_dialog_layout_image_content_all_high = R.layout.common_dialog_layout_image_content_all_high;
    public static final int common_dialog_layout_image_content_all_high_vertical = R.layout.common_dialog_layout_image_content_all_high_vertical;
    public static final int common_dialog_layout_image_content_bottom_high_vertical = R.layout.common_dialog_layout_image_content_bottom_high_vertical;
    public static final int common_dialog_layout_image_content_left_high = R.layout.common_dialog_layout_image_content_left_high;
    public static final int common_dialog_layout_image_content_no_high = R.layout.common_dialog_layout_image_content_no_high;
    public static final int common_dialog_layout_image_content_no_high_vertical = R.layout.common_dialog_layout_image_content_no_high_vertical;
    public static final int common_dialog_layout_image_content_style_b = R.layout.common_dialog_layout_image_content_style_b;
    public static final int common_dialog_layout_image_content_style_b2 = R.layout.common_dialog_layout_image_content_style_b2;
    public static final int common_dialog_layout_image_content_style_b_all_high = R.layout.common_dialog_layout_image_content_style_b_all_high;
    public static final int common_dialog_layout_image_content_style_b_all_high_vertical = R.layout.common_dialog_layout_image_content_style_b_all_high_vertical;
    public static final int common_dialog_layout_image_content_style_b_left_high = R.layout.common_dialog_layout_image_content_style_b_left_high;
    public static final int common_dialog_layout_image_content_style_b_no_high = R.layout.common_dialog_layout_image_content_style_b_no_high;
    public static final int common_dialog_layout_image_content_style_b_no_high_vertical = R.layout.common_dialog_layout_image_content_style_b_no_high_vertical;
    public static final int common_dialog_layout_image_content_style_b_top_high = R.layout.common_dialog_layout_image_content_style_b_top_high;
    public static final int common_dialog_layout_image_content_style_c = R.layout.common_dialog_layout_image_content_style_c;
    public static final int common_dialog_layout_image_content_style_c2 = R.layout.common_dialog_layout_image_content_style_c2;
    public static final int common_dialog_layout_image_content_style_d = R.layout.common_dialog_layout_image_content_style_d;
    public static final int common_dialog_layout_image_content_style_d2 = R.layout.common_dialog_layout_image_content_style_d2;
    public static final int common_dialog_layout_image_content_style_e = R.layout.common_dialog_layout_image_content_style_e;
    public static final int common_dialog_layout_image_content_style_e2 = R.layout.common_dialog_layout_image_content_style_e2;
    public static final int common_dialog_layout_image_content_style_f = R.layout.common_dialog_layout_image_content_style_f;
    public static final int common_dialog_layout_image_content_style_f2 = R.layout.common_dialog_layout_image_content_style_f2;
    public static final int common_dialog_layout_image_title_button2 = R.layout.common_dialog_layout_image_title_button2;
    public static final int common_dialog_layout_image_title_button_b = R.layout.common_dialog_layout_image_title_button_b;
    public static final int common_dialog_layout_image_title_button_c = R.layout.common_dialog_layout_image_title_button_c;
    public static final int common_dialog_layout_image_title_button_d = R.layout.common_dialog_layout_image_title_button_d;
    public static final int common_dialog_layout_image_title_button_d2 = R.layout.common_dialog_layout_image_title_button_d2;
    public static final int menu_module_action_item = R.layout.menu_module_action_item;
    public static final int menu_single_select_menu_module = R.layout.menu_single_select_menu_module;
    public static final int uilib_alert_view = R.layout.uilib_alert_view;
    public static final int uilib_common_dialog_layout_content = R.layout.uilib_common_dialog_layout_content;
    public static final int uilib_dialog_video_player = R.layout.uilib_dialog_video_player;
    public static final int uilib_fragment_dialog = R.layout.uilib_fragment_dialog;

    private DialogLayoutRes() {
    }
}
