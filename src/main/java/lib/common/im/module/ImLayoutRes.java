package lib.common.im.module;

import com.ralsavex.huntersopentandard.R;

/**
 * layout resources of the chat module.
 */
public final class ImLayoutRes {
    public static final int view_float_call = R.layout.view_float_call;
    public static final int fragment_call = R.layout.fragment_call;
    public static final int zz_pull_to_refresh_chat_header = R.layout.zz_pull_to_refresh_chat_header;
    public static final int adapter_contacts_list_time_breaker_bravo = R.layout.adapter_contacts_list_time_breaker_bravo;
    public static final int adapter_follower_msg_item = R.layout.adapter_follower_msg_item;
    public static final int adapter_system_message_image_large = R.layout.adapter_system_message_image_large;
    public static final int adapter_system_message_image_small = R.layout.adapter_system_message_image_small;
    public static final int adapter_system_message_text = R.layout.adapter_system_message_text;
    public static final int activity_quick_reply = R.layout.activity_quick_reply;
    public static final int fragment_poke_setting = R.layout.fragment_poke_setting;
    public static final int item_remind_reason = R.layout.item_remind_reason;

    private ImLayoutRes() {
    }
}
