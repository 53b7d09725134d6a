package lib.common.im.module;

import com.ralsavex.huntersopentandard.R;

/**
 * dimen resources of the chat module.
 */
public final class DimenRes {
    public static final int chat_face_image_size = R.dimen.chat_face_image_size;
    public static final int chat_face_preview_image_size = R.dimen.chat_face_preview_image_size;
    public static final int chat_face_preview_margin_top = R.dimen.chat_face_preview_margin_top;
    public static final int chat_face_preview_padding = R.dimen.chat_face_preview_padding;
    public static final int chat_margin_between_icon_and_msg = R.dimen.chat_margin_between_icon_and_msg;
    public static final int chat_user_icon_size = R.dimen.chat_user_icon_size;
    public static final int chat_voice_pop_height = R.dimen.chat_voice_pop_height;
    public static final int chat_voice_pop_width = R.dimen.chat_voice_pop_width;

    private DimenRes() {
    }
}
