package lib.common.im.module;

import com.ralsavex.huntersopentandard.R;

/**
 * layout resources of the chat module.
 */
public final class LayoutRes2 {
    public static final int activity_quick_reply = R.layout.activity_quick_reply;
    public static final int adapter_chat_normal_face_item = R.layout.adapter_chat_normal_face_item;
    public static final int adapter_contacts_list_time_breaker_bravo = R.layout.adapter_contacts_list_time_breaker_bravo;
    public static final int adapter_follower_msg_item = R.layout.adapter_follower_msg_item;
    public static final int adapter_system_message_image_large = R.layout.adapter_system_message_image_large;
    public static final int adapter_system_message_image_small = R.layout.adapter_system_message_image_small;
    public static final int adapter_system_message_text = R.layout.adapter_system_message_text;
    public static final int fragment_call = R.layout.fragment_call;
    public static final int fragment_chat_normal_face = R.layout.fragment_chat_normal_face;
    public static final int fragment_poke_setting = R.layout.fragment_poke_setting;
    public static final int include_chat_normal_face_preview = R.layout.include_chat_normal_face_preview;
    public static final int item_remind_reason = R.layout.item_remind_reason;
    public static final int menu_total_station_pop = R.layout.menu_total_station_pop;
    public static final int menu_total_station_pop_community = R.layout.menu_total_station_pop_community;
    public static final int menu_total_station_pop_special_user = R.layout.menu_total_station_pop_special_user;
    public static final int view_float_call = R.layout.view_float_call;
    public static final int zz_pull_to_refresh_chat_header = R.layout.zz_pull_to_refresh_chat_header;

    private LayoutRes2() {
    }
}
