package lib.common.im.module;

import com.ralsavex.huntersopentandard.R;

/**
 * color resources of the chat module.
 */
public final class ColorRes {
    public static final int colorViewBgWhite = R.color.colorViewBgWhite;
    public static final int quick_reply_setting_item_text_color = R.color.quick_reply_setting_item_text_color;
    public static final int zzGrayColorForBackground = R.color.zzGrayColorForBackground;

    private ColorRes() {
    }
}
