package app.res.anim;

import com.ralsavex.huntersopentandard.R;

/**
 * View ids of the loading dialogs, taken from R.
 */
public final class ResourceIds {
    public static final int common_dialog_content_text = R.id.common_dialog_content_text;
    public static final int layout_normal = R.id.layout_normal;
    public static final int left_close_icon = R.id.left_close_icon;
    public static final int middle_gif_icon = R.id.middle_gif_icon;
    public static final int web_view_loading_bg = R.id.web_view_loading_bg;
    public static final int middle_text = R.id.middle_text;
    public static final int sdv_full = R.id.sdv_full;

    private ResourceIds() {
    }
}
