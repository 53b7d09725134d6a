package lib.common.im.module;

import com.ralsavex.huntersopentandard.R;

/**
 * drawable resources of the chat module.
 */
public final class DrawableRes {
    public static final int bg_btn_quick_reply_sub_item = R.drawable.bg_btn_quick_reply_sub_item;
    public static final int ic_chat_video_play = R.drawable.ic_chat_video_play;
    public static final int ic_contacts_left_msg = R.drawable.ic_contacts_left_msg;
    public static final int ic_contacts_praise_msg = R.drawable.ic_contacts_praise_msg;
    public static final int ic_empty_message = R.drawable.ic_empty_message;
    public static final int icon_not_selected_msg = R.drawable.icon_not_selected_msg;
    public static final int icon_not_selected_system_phone = R.drawable.icon_not_selected_system_phone;
    public static final int icon_selected_system_msg = R.drawable.icon_selected_system_msg;
    public static final int icon_selected_system_phone = R.drawable.icon_selected_system_phone;
    public static final int loading_bg = R.drawable.loading_bg;

    private DrawableRes() {
    }
}
