package lib.common.im.module;

import com.ralsavex.huntersopentandard.R;

/**
 * id resources of the chat module.
 */
public final class IdRes {
    public static final int ZZTextView = R.id.ZZTextView;
    public static final int banned_tip_view = R.id.banned_tip_view;
    public static final int blur_bg = R.id.blur_bg;
    public static final int cancel_button = R.id.cancel_button;
    public static final int cancel_text = R.id.cancel_text;
    public static final int content_text = R.id.content_text;
    public static final int content_title = R.id.content_title;
    public static final int deliver_line = R.id.deliver_line;
    public static final int dialog_url = R.id.dialog_url;
    public static final int fl_inner = R.id.fl_inner;
    public static final int hands_free_button = R.id.hands_free_button;
    public static final int hands_free_text = R.id.hands_free_text;
    public static final int img_unread = R.id.img_unread;
    public static final int iv_head_bar_back_btn = R.id.iv_head_bar_back_btn;
    public static final int layout_more = R.id.layout_more;
    public static final int layout_ptr_width_swipe = R.id.layout_ptr_width_swipe;
    public static final int layout_remind_reason = R.id.layout_remind_reason;
    public static final int layout_remind_time = R.id.layout_remind_time;
    public static final int layout_root = R.id.layout_root;
    public static final int mute_button = R.id.mute_button;
    public static final int mute_text = R.id.mute_text;
    public static final int ptr_loading_layout = R.id.ptr_loading_layout;
    public static final int quick_reply_content = R.id.quick_reply_content;
    public static final int quick_reply_error_view = R.id.quick_reply_error_view;
    public static final int quick_reply_info_buttons_bar = R.id.quick_reply_info_buttons_bar;
    public static final int quick_reply_info_pic = R.id.quick_reply_info_pic;
    public static final int quick_reply_info_price = R.id.quick_reply_info_price;
    public static final int quick_reply_info_title = R.id.quick_reply_info_title;
    public static final int recycler_view = R.id.recycler_view;
    public static final int remind_reason = R.id.remind_reason;
    public static final int sdv_base_image = R.id.sdv_base_image;
    public static final int sdv_face_item = R.id.sdv_face_item;
    public static final int sdv_goods_image = R.id.sdv_goods_image;
    public static final int sdv_image = R.id.sdv_image;
    public static final int sdv_mask_image = R.id.sdv_mask_image;
    public static final int sdv_user_icon = R.id.sdv_user_icon;
    public static final int send = R.id.send;
    public static final int sendee = R.id.sendee;
    public static final int station_btn = R.id.station_btn;
    public static final int status_text = R.id.status_text;
    public static final int system_message = R.id.system_message;
    public static final int system_phone = R.id.system_phone;
    public static final int tv_button = R.id.tv_button;
    public static final int tv_content = R.id.tv_content;
    public static final int tv_error = R.id.tv_error;
    public static final int tv_face_name = R.id.tv_face_name;
    public static final int tv_message_content = R.id.tv_message_content;
    public static final int tv_message_time = R.id.tv_message_time;
    public static final int tv_remind_reason = R.id.tv_remind_reason;
    public static final int tv_remind_time = R.id.tv_remind_time;
    public static final int tv_time = R.id.tv_time;
    public static final int tv_title = R.id.tv_title;
    public static final int tv_user_name = R.id.tv_user_name;
    public static final int user_icon = R.id.user_icon;
    public static final int user_name = R.id.user_name;
    public static final int view_line = R.id.view_line;
    public static final int zoom_out = R.id.zoom_out;

    private IdRes() {
    }
}
