package lib.common.im.module;

import com.ralsavex.huntersopentandard.R;

/**
 * string resources of the chat module.
 */
public final class StringRes {
    public static final int cancel = R.string.cancel;
    public static final int chat_backward_receiver_text = R.string.chat_backward_receiver_text;
    public static final int chat_backward_sender_text = R.string.chat_backward_sender_text;
    public static final int first_received_communication_prompt_content = R.string.first_received_communication_prompt_content;
    public static final int first_received_communication_prompt_title = R.string.first_received_communication_prompt_title;
    public static final int follower_msg_list_title = R.string.follower_msg_list_title;
    public static final int goods_info_message_content_received = R.string.goods_info_message_content_received;
    public static final int goods_info_message_content_send = R.string.goods_info_message_content_send;
    public static final int image_message_content = R.string.image_message_content;
    public static final int left_messages = R.string.left_messages;
    public static final int location_message_content = R.string.location_message_content;
    public static final int no_message = R.string.no_message;
    public static final int open = R.string.open;
    public static final int poke_page_title = R.string.poke_page_title;
    public static final int praise_messages = R.string.praise_messages;
    public static final int risk_tip_display_style = R.string.risk_tip_display_style;
    public static final int unsupported_system_msg_content = R.string.unsupported_system_msg_content;
    public static final int unsupported_system_msg_title = R.string.unsupported_system_msg_title;
    public static final int video_message_content = R.string.video_message_content;
    public static final int voice_float_window_tip = R.string.voice_float_window_tip;
    public static final int voice_float_window_title = R.string.voice_float_window_title;
    public static final int voice_msg_prefix = R.string.voice_msg_prefix;

    private StringRes() {
    }
}
