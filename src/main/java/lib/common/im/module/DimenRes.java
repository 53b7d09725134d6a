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

    private DimenRes() {
    }
}
